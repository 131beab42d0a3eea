/*
 * Binds the item_file_list_output layout. inflate builds the tree and hands its RelativeLayout
 * root to bind. bind finds the format, name, size and timer texts, a CheckBox, and an inner
 * RelativeLayout with id layout, then stores them with the root. This row has no image views;
 * itemContent is the root itself rather than a separate child.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ItemFileListOutputBinding implements ViewBinding {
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
  public final CheckBox itemCb;

  @NonNull
  public final RelativeLayout itemContent;

  /**
   * Filled from the child with id layout, not from a view whose id matches this field name.
   */
  @NonNull
  public final RelativeLayout layout_2;

  private ItemFileListOutputBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fileFormat, @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull TextView fileTimer, @NonNull CheckBox itemCb, @NonNull RelativeLayout itemContent,
      @NonNull RelativeLayout layout2) {
    this.rootView = rootView;
    this.fileFormat = fileFormat;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTimer = fileTimer;
    this.itemCb = itemCb;
    this.itemContent = itemContent;
    this.layout_2 = layout2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListOutputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout parameters. Attachment is left to the
    // addView below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_list_output, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListOutputBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this fixed order, and id always holds the one being looked up, so a
    // break identifies the first missing view.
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

      id = R.id.item_cb;
      CheckBox itemCb = ViewBindings.findChildViewById(rootView, id);
      if (itemCb == null) {
        break missingId;
      }

      // The root is reused as itemContent without a lookup. A root of another type fails here with
      // ClassCastException.
      RelativeLayout itemContent = (RelativeLayout) rootView;

      id = R.id.layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      return new ItemFileListOutputBinding((RelativeLayout) rootView, fileFormat, fileName,
          fileSize, fileTimer, itemCb, itemContent, layout2);
    }
    // Example: if item_cb is absent, the four text lookups succeed, id is left at R.id.item_cb,
    // and the thrown message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
