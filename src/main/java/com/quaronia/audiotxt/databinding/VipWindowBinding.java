/*
 * Binds vip_window, a RelativeLayout root holding an image view and a text view. inflate creates
 * the tree from the layout and hands its root to bind. bind requires both children by id before
 * building the binding, and throws a NullPointerException naming the first missing one.
 */
package com.quaronia.audiotxt.databinding;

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

import com.quaronia.audiotxt.R;

public final class VipWindowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView knownBtn;

    @NonNull
    public final TextView time;

    /**
     * Private, so bindings come only from bind with both child views non-null.
     */
    private VipWindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView knownBtn,
            @NonNull TextView time) {
        this.rootView = rootView;
        this.knownBtn = knownBtn;
        this.time = time;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's own top view rather than parent; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.vip_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipWindowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // known_btn is searched before time, so if both are missing only known_btn is named.
            id = R.id.known_btn;
            ImageView knownBtn = ViewBindings.findChildViewById(rootView, id);
            if (knownBtn == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound tree's root is not a RelativeLayout.
            return new VipWindowBinding((RelativeLayout) rootView, knownBtn, time);
        }
        // Only a break reaches here, so id names the child that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
