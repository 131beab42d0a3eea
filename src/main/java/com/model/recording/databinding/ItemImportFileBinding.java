/*
 * Binds the item_import_file layout. inflate builds the tree and passes the root to bind. bind
 * finds the choose and icon images and the file name and size texts by id. itemContent is not
 * looked up; it is the root ConstraintLayout itself, so it and getRoot return the same object.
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

public final class ItemImportFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemChoose;

  /**
   * Filled by casting the root in bind, so it is the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout itemContent;

  @NonNull
  public final TextView itemFileName;

  @NonNull
  public final TextView itemFileSize;

  @NonNull
  public final ImageView itemIcon;

  private ItemImportFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemChoose,
      @NonNull ConstraintLayout itemContent, @NonNull TextView itemFileName,
      @NonNull TextView itemFileSize, @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.itemChoose = itemChoose;
    this.itemContent = itemContent;
    this.itemFileName = itemFileName;
    this.itemFileSize = itemFileSize;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root. The addView below performs the attach
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_import_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportFileBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, and the root cast between lookups leaves id unchanged. A
    // break therefore always names a view that was searched for.
    missingId: {
      id = R.id.item_choose;
      ImageView itemChoose = ViewBindings.findChildViewById(rootView, id);
      if (itemChoose == null) {
        break missingId;
      }

      ConstraintLayout itemContent = (ConstraintLayout) rootView;

      id = R.id.item_file_name;
      TextView itemFileName = ViewBindings.findChildViewById(rootView, id);
      if (itemFileName == null) {
        break missingId;
      }

      id = R.id.item_file_size;
      TextView itemFileSize = ViewBindings.findChildViewById(rootView, id);
      if (itemFileSize == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      return new ItemImportFileBinding((ConstraintLayout) rootView, itemChoose, itemContent,
          itemFileName, itemFileSize, itemIcon);
    }
    // Example: if item_icon is absent, the three earlier steps succeed, id holds R.id.item_icon,
    // and its resource name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
