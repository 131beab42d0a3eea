/*
 * Binds the item_voice_type layout. inflate builds the tree and passes the root to bind. bind
 * finds the image_header, item_choose_status and item_listen images and the item_desc and
 * item_name texts by id, storing them with the root ConstraintLayout. It either returns a fully
 * populated binding or throws for the first view it cannot find.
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

public final class ItemVoiceTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView itemChooseStatus;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final ImageView itemListen;

  @NonNull
  public final TextView itemName;

  private ItemVoiceTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageHeader,
      @NonNull ImageView itemChooseStatus, @NonNull TextView itemDesc,
      @NonNull ImageView itemListen, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.itemChooseStatus = itemChooseStatus;
    this.itemDesc = itemDesc;
    this.itemListen = itemListen;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters; the
    // container that later receives the root decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters shape the root. The addView below does the
    // attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_voice_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceTypeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being searched for, so a break reports the first absent one in this
    // order.
    missingId: {
      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.item_choose_status;
      ImageView itemChooseStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemChooseStatus == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_listen;
      ImageView itemListen = ViewBindings.findChildViewById(rootView, id);
      if (itemListen == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemVoiceTypeBinding((ConstraintLayout) rootView, imageHeader, itemChooseStatus,
          itemDesc, itemListen, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
