/*
 * Binds the empty-state layout: a LinearLayout root exposed both through getRoot and as
 * emptyMainLl, plus one required tips TextView. bind checks only that text view, so its id is the
 * only one this binding can report as missing.
 */
package com.model.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.R;

public final class RootNodataEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyMainLl;

  @NonNull
  public final TextView itemTipsTv;

  private RootNodataEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyMainLl,
      @NonNull TextView itemTipsTv) {
    this.rootView = rootView;
    this.emptyMainLl = emptyMainLl;
    this.itemTipsTv = itemTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootNodataEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootNodataEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment, when requested, happens after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.root_nodata_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootNodataEmptyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // emptyMainLl is the root itself, taken before any lookup; a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout emptyMainLl = (LinearLayout) rootView;

      id = R.id.item_tips_tv;
      // id is assigned before the only break, so the message below always has a defined id.
      TextView itemTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTipsTv == null) {
        break missingId;
      }

      return new RootNodataEmptyBinding((LinearLayout) rootView, emptyMainLl, itemTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name of item_tips_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
