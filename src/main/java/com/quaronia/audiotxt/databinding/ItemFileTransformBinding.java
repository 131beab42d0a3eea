/*
 * Binds item_file_transform. inflate builds the layout, and bind collects five required children
 * by id plus the ConstraintLayout root, which fills both rootView and itemContent. Lookups run in
 * a fixed order and stop at the first null, whose id is reported in a NullPointerException. A
 * returned binding therefore has all seven fields set, with two of them naming the same view.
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

public final class ItemFileTransformBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView createTimer;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextView fileSize;

    @NonNull
    public final ImageView imageMore;

    /**
     * Same object as rootView; bind takes it from the cast root, not from a lookup.
     */
    @NonNull
    public final ConstraintLayout itemContent;

    @NonNull
    public final ImageView itemImage;

    /**
     * Private, so instances come only from bind, after each child view was found.
     */
    private ItemFileTransformBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView createTimer, @NonNull TextView fileName, @NonNull TextView fileSize,
            @NonNull ImageView imageMore, @NonNull ConstraintLayout itemContent,
            @NonNull ImageView itemImage) {
        this.rootView = rootView;
        this.createTimer = createTimer;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.imageMore = imageMore;
        this.itemContent = itemContent;
        this.itemImage = itemImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFileTransformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFileTransformBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the item's top view rather than parent; attaching happens
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_file_transform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFileTransformBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run as create_timer, file_name, file_size, image_more, item_image. For
            // example, if file_size and item_image are both missing, file_size is reported and
            // item_image is never searched.
            id = R.id.create_timer;
            TextView createTimer = ViewBindings.findChildViewById(rootView, id);
            if (createTimer == null) {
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

            id = R.id.image_more;
            ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
            if (imageMore == null) {
                break missingId;
            }

            // A cast, not a lookup, so id is not updated here. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, before item_image is
            // checked.
            ConstraintLayout itemContent = (ConstraintLayout) rootView;

            id = R.id.item_image;
            // id was reassigned just above, so a missing item_image is reported under its own id
            // rather than image_more.
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            // The root is cast again here; it is the same object already stored in itemContent.
            return new ItemFileTransformBinding((ConstraintLayout) rootView, createTimer, fileName,
                    fileSize, imageMore, itemContent, itemImage);
        }
        // Only a break reaches here, so id names the first child that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
