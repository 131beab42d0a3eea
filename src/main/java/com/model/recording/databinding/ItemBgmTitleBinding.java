/*
 * Wraps a title item layout holding a single TextView under a LinearLayout root. inflate builds
 * the tree from the layout resource and passes it to bind, which finds the one child or throws,
 * naming its ID.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ItemBgmTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleName;

  /**
   * Private; only bind creates instances, after finding the title view.
   */
  private ItemBgmTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBgmTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies layout params during inflation; the root is added manually
   * only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemBgmTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bgm_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required, so the missing case is handled inline instead of through a labeled
   * block.
   */
  @NonNull
  public static ItemBgmTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id = R.id.title_name;
    TextView titleName = ViewBindings.findChildViewById(rootView, id);
    if (titleName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws a ClassCastException here, after the child lookup
    // has already succeeded.
    return new ItemBgmTitleBinding((LinearLayout) rootView, titleName);
  }
}
