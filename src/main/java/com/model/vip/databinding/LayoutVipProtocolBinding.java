/*
 * Gives typed access to the two children of the protocol layout, a check icon and a text view. It
 * follows the same inflate-then-bind flow as the bottom layout binding. The bottom binding calls
 * bind directly on the included view instead of inflating. bind fails with an exception naming the
 * first required child it cannot find.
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

/**
 * A view binding class for the layout 'layout_vip_protocol'.
 */
public final class LayoutVipProtocolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivProtocolCheck;

    @NonNull
    public final TextView tvProtocol;

    private LayoutVipProtocolBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivProtocolCheck, @NonNull TextView tvProtocol) {
        this.rootView = rootView;
        this.ivProtocolCheck = ivProtocolCheck;
        this.tvProtocol = tvProtocol;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipProtocolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches afterwards only if asked, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_vip_protocol, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipProtocolBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out before the constructor, leaving id set to the missing view's ID
        // for the message below.
        missingId:
        {
            id = R.id.iv_protocol_check;
            ImageView ivProtocolCheck = ViewBindings.findChildViewById(rootView, id);
            if(ivProtocolCheck == null) {break missingId;}

            id = R.id.tv_protocol;
            TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
            if(tvProtocol == null) {break missingId;}

            // The root passed in, whether freshly inflated or an included view, must be a
            // ConstraintLayout for this cast to succeed.
            return new LayoutVipProtocolBinding((ConstraintLayout) rootView, ivProtocolCheck,
                    tvProtocol);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
