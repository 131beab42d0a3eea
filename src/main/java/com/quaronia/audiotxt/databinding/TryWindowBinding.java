/*
 * Binds try_window, a RelativeLayout root holding two text views. inflate builds the tree and
 * passes its root to bind. bind requires both children by id and throws with the first missing id;
 * otherwise it returns a binding whose fields are all non-null.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.audiotxt.R;

public final class TryWindowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tryBtn;

    @NonNull
    public final TextView vipBtn;

    /**
     * Private, so every instance comes from bind after both views were found.
     */
    private TryWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView tryBtn,
            @NonNull TextView vipBtn) {
        this.rootView = rootView;
        this.tryBtn = tryBtn;
        this.vipBtn = vipBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TryWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TryWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflater returns this layout's top view; the addView below needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.try_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TryWindowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // try_btn is checked before vip_btn, so if both are missing only try_btn is reported.
            id = R.id.try_btn;
            TextView tryBtn = ViewBindings.findChildViewById(rootView, id);
            if (tryBtn == null) {
                break missingId;
            }

            id = R.id.vip_btn;
            TextView vipBtn = ViewBindings.findChildViewById(rootView, id);
            if (vipBtn == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound tree's root is not a RelativeLayout.
            return new TryWindowBinding((RelativeLayout) rootView, tryBtn, vipBtn);
        }
        // Reached only by a break, with id holding the view that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
