/*
 * Wraps the view tree of R.layout.video_change_item: a RelativeLayout root holding a CheckBox, an
 * ImageView, a nested RelativeLayout and three TextViews. Both inflate overloads end in bind,
 * which can also be called directly on an inflated view. bind resolves all six children before
 * constructing, so no field of a returned binding is null.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class VideoChangeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView itemImage;

  /**
   * rl is a RelativeLayout inside the root, distinct from getRoot(). findChildViewById searches
   * below the root, so this lookup does not return the root itself even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvCreateTimer;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final TextView tvVideoSize;

  private VideoChangeItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cb,
      @NonNull ImageView itemImage, @NonNull RelativeLayout rl, @NonNull TextView tvCreateTimer,
      @NonNull TextView tvVideoName, @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.cb = cb;
    this.itemImage = itemImage;
    this.rl = rl;
    this.tvCreateTimer = tvCreateTimer;
    this.tvVideoName = tvVideoName;
    this.tvVideoSize = tvVideoSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so root is the item's own RelativeLayout. addView below attaches
    // it only when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.video_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChangeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in the order cb, item_image, rl, tv_create_timer, tv_video_name,
      // tv_video_size. If only tv_video_name is missing, five lookups run, the fifth returns null,
      // and the exception names tv_video_name.
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.rl;
      // A view with id rl that is not a RelativeLayout throws ClassCastException at this
      // assignment, because the generic result is cast to the variable's type.
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_create_timer;
      TextView tvCreateTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimer == null) {
        break missingId;
      }

      id = R.id.tv_video_name;
      TextView tvVideoName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoName == null) {
        break missingId;
      }

      id = R.id.tv_video_size;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // Arguments follow the private constructor's parameter order. The three TextViews share a
      // type, so swapping them would compile yet bind the wrong views.
      return new VideoChangeItemBinding((RelativeLayout) rootView, cb, itemImage, rl, tvCreateTimer,
          tvVideoName, tvVideoSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
