/*
 * Binds the item_file_video layout. inflate builds the tree and passes the root to bind. bind
 * finds the item image and the tv_create_timer, tv_video_name, tv_video_size and video_change text
 * views by id, then keeps them with the root ConstraintLayout in one holder. Either entry point
 * yields the same fully populated binding, or an exception naming the first absent view.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ItemFileVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView tvCreateTimer;

  @NonNull
  public final TextView tvVideoName;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final TextView videoChange;

  private ItemFileVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemImage,
      @NonNull TextView tvCreateTimer, @NonNull TextView tvVideoName, @NonNull TextView tvVideoSize,
      @NonNull TextView videoChange) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.tvCreateTimer = tvCreateTimer;
    this.tvVideoName = tvVideoName;
    this.tvVideoSize = tvVideoSize;
    this.videoChange = videoChange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not converted into layout parameters; the
    // container it is later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater apply its layout parameters to the root. false defers attaching to
    // the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that is missing, in
    // this order.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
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

      id = R.id.video_change;
      TextView videoChange = ViewBindings.findChildViewById(rootView, id);
      if (videoChange == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemFileVideoBinding((ConstraintLayout) rootView, itemImage, tvCreateTimer,
          tvVideoName, tvVideoSize, videoChange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
