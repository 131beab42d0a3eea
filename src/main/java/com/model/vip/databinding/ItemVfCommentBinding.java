/*
 * Binds the item_vf_comment layout, whose root must be a ConstraintLayout holding three required
 * views: an ImageView and two TextViews. inflate loads the layout and passes its root to bind,
 * which looks each view up by id and builds the binding only when all three are found; otherwise
 * it throws.
 */
package com.model.vip.databinding;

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

import com.model.vip.R;

public final class ItemVfCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast after all three lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemName;

  /**
   * Private, so bind is the only source of instances and every field is non-null.
   */
  private ItemVfCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageHeader,
      @NonNull TextView itemContent, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.itemContent = itemContent;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVfCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVfCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches by hand, so root is the item
    // view itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vf_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVfCommentBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id, skipping the return
    // and reaching the throw.
    missingId: {
      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // A non-ConstraintLayout root fails here with ClassCastException.
      return new ItemVfCommentBinding((ConstraintLayout) rootView, imageHeader, itemContent,
          itemName);
    }
    // getResourceName renders the id as package:type/entry, so a missing item_name gives a message
    // ending in :id/item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
