/*
 * Binds the item_file_list_new layout, whose root is a RelativeLayout. inflate builds the tree and
 * passes the root to bind. bind finds the format, name, size and timer texts, the more and item
 * images, and an inner RelativeLayout, all by id. The root also serves as itemContent, and the
 * inner layout with id layout is exposed through the field layout_2.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ItemFileListNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileFormat;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileTimer;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final ImageView itemImage;

  /**
   * Filled from the child whose id is layout; the field name does not match that id.
   */
  @NonNull
  public final RelativeLayout layout_2;

  private ItemFileListNewBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileFormat,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull TextView fileTimer,
      @NonNull ImageView imageMore, @NonNull RelativeLayout itemContent,
      @NonNull ImageView itemImage, @NonNull RelativeLayout layout2) {
    this.rootView = rootView;
    this.fileFormat = fileFormat;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTimer = fileTimer;
    this.imageMore = imageMore;
    this.itemContent = itemContent;
    this.itemImage = itemImage;
    this.layout_2 = layout2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root, and attachment is done by addView
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListNewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so the first view missing in this fixed order is the one
    // reported.
    missingId: {
      id = R.id.file_format;
      TextView fileFormat = ViewBindings.findChildViewById(rootView, id);
      if (fileFormat == null) {
        break missingId;
      }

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

      // No id is set for this step. If the root is not a RelativeLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout itemContent = (RelativeLayout) rootView;

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      return new ItemFileListNewBinding((RelativeLayout) rootView, fileFormat, fileName, fileSize,
          fileTimer, imageMore, itemContent, itemImage, layout2);
    }
    // Example: a tree lacking file_timer passes the first three lookups and breaks at the fourth
    // with id set to R.id.file_timer. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
