/*
 * Binds the item_file_list layout. inflate builds the tree and hands its root to bind. bind
 * resolves these children by id: three file text views, the image_more and item_choose images, the
 * item image, and the tv_see and tv_to_word labels. itemContent is not searched for; it is the
 * root itself, so the same ConstraintLayout is reachable both as itemContent and through getRoot.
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

public final class ItemFileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTimer;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView itemChoose;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView tvSee;

  @NonNull
  public final TextView tvToWord;

  private ItemFileListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull TextView fileTimer, @NonNull ImageView imageMore,
      @NonNull ImageView itemChoose, @NonNull ConstraintLayout itemContent,
      @NonNull ImageView itemImage, @NonNull TextView tvSee, @NonNull TextView tvToWord) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTimer = fileTimer;
    this.imageMore = imageMore;
    this.itemChoose = itemChoose;
    this.itemContent = itemContent;
    this.itemImage = itemImage;
    this.tvSee = tvSee;
    this.tvToWord = tvToWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, so the
    // container the root is later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's width, height and margins from its layout
    // parameters, while false defers attaching. The addView below then attaches the root and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the declared order and stop at the first absent view. id is updated before
    // each lookup so the exception below can name that view.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_timer;
      TextView fileTimer = ViewBindings.findChildViewById(rootView, id);
      if (fileTimer == null) {
        break missingId;
      }

      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.item_choose;
      ImageView itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      // This step sets no id, so a failure is never reported against it. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout itemContent = (ConstraintLayout) rootView;

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_see;
      TextView tvSee = ViewBindings.findChildViewById(rootView, id);
      if (tvSee == null) {
        break missingId;
      }

      id = R.id.tv_to_word;
      TextView tvToWord = ViewBindings.findChildViewById(rootView, id);
      if (tvToWord == null) {
        break missingId;
      }

      return new ItemFileListBinding((ConstraintLayout) rootView, fileName, fileSize, fileTimer,
          imageMore, itemChoose, itemContent, itemImage, tvSee, tvToWord);
    }
    // Example: if tv_see is absent, id still holds R.id.tv_see. getResourceName turns it into its
    // full package:type/name form, which ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
