/*
 * Binds the vvip_window layout: a RelativeLayout root holding one required ImageView, known_btn.
 * Both inflate overloads end in bind, which looks the button up by ID. If the button is absent,
 * bind throws a NullPointerException naming the resource, so a returned binding always has a
 * non-null knownBtn.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.audiotxt.R;

public final class VvipWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView knownBtn;

  private VvipWindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView knownBtn) {
    this.rootView = rootView;
    this.knownBtn = knownBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VvipWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VvipWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vvip_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VvipWindowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the shared error path below, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.known_btn;
      ImageView knownBtn = ViewBindings.findChildViewById(rootView, id);
      if (knownBtn == null) {
        break missingId;
      }

      return new VvipWindowBinding((RelativeLayout) rootView, knownBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
