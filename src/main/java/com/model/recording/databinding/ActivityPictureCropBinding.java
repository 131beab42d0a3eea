/*
 * Binds the picture-crop screen: a CropImageView for the image and its crop area, plus four text
 * buttons for auto recognition, scan, and rotating left or right. inflate creates the tree from
 * R.layout.activity_picture_crop and delegates to bind. bind resolves the five views by id in
 * order and builds the binding only when all are present, otherwise throwing with the missing id's
 * name.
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
import com.model.recording.utils.weight.CropImageView;

/**
 * Viewbinding class for activity_picture_crop.xml
 */
public final class ActivityPictureCropBinding implements ViewBinding {
  /**
   * Root returned by getRoot and set from the same view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 图片(裁剪区域)
   */
  @NonNull
  public final CropImageView ivCrop;

  /**
   * 自动识别
   */
  @NonNull
  public final TextView pictureAuto;

  @NonNull
  public final TextView pictureScan;

  /**
   * 向左旋转
   */
  @NonNull
  public final TextView rotateLeft;

  /**
   * 向右旋转
   */
  @NonNull
  public final TextView rotateRight;

  /**
   * Only bind calls this, after every lookup succeeded.
   */
  private ActivityPictureCropBinding(@NonNull LinearLayout rootView, @NonNull CropImageView ivCrop,
      @NonNull TextView pictureAuto, @NonNull TextView pictureScan, @NonNull TextView rotateLeft,
      @NonNull TextView rotateRight) {
    this.rootView = rootView;
    this.ivCrop = ivCrop;
    this.pictureAuto = pictureAuto;
    this.pictureScan = pictureScan;
    this.rotateLeft = rotateLeft;
    this.rotateRight = rotateRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout parameters apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, addView does it and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_picture_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureCropBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing one
    int id;
    // A null lookup breaks out of the block before the return. If picture_scan is missing, id is
    // left at R.id.picture_scan and the exception below names it.
    missingId: {
      id = R.id.iv_crop;
      // iv_crop must resolve to the custom CropImageView; another view type with this id fails the
      // assignment with ClassCastException.
      CropImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.picture_auto;
      TextView pictureAuto = ViewBindings.findChildViewById(rootView, id);
      if (pictureAuto == null) {
        break missingId;
      }

      id = R.id.picture_scan;
      TextView pictureScan = ViewBindings.findChildViewById(rootView, id);
      if (pictureScan == null) {
        break missingId;
      }

      id = R.id.rotate_left;
      TextView rotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeft == null) {
        break missingId;
      }

      id = R.id.rotate_right;
      TextView rotateRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateRight == null) {
        break missingId;
      }

      // The root itself is cast and must be a LinearLayout.
      return new ActivityPictureCropBinding((LinearLayout) rootView, ivCrop, pictureAuto,
          pictureScan, rotateLeft, rotateRight);
    }
    // Turns the last tried id into its package:id/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
