/*
 * Binds item_choose_popup_type, whose root is a ConstraintLayout with an image view and a text
 * view. inflate creates the tree and passes its root to bind. bind requires both children by id
 * before it builds the binding, and raises an exception naming the first one it cannot find.
 */
package com.quaronia.audiotxt.databinding;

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

import com.quaronia.audiotxt.R;

public final class ItemChoosePopupTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final TextView itemName;

    /**
     * Private, so every instance comes from bind with both child views already checked for null.
     */
    private ItemChoosePopupTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemImage, @NonNull TextView itemName) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemName = itemName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChoosePopupTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChoosePopupTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflater returns the item's own top view; the addView below does
        // the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_choose_popup_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChoosePopupTypeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // item_image is checked before item_name, so if both are missing only item_image is
            // named.
            id = R.id.item_image;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound tree's root is not a ConstraintLayout.
            return new ItemChoosePopupTypeBinding((ConstraintLayout) rootView, itemImage, itemName);
        }
        // Reached only through a break, so id holds the view that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
