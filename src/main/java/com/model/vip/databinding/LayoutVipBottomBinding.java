/*
 * Holds typed references to the views of the VIP bottom payment layout, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each required child by ID in a fixed order and builds the binding through
 * the private constructor. The included protocol layout is wrapped in its own
 * LayoutVipProtocolBinding instead of being exposed as a plain view. A binding is only created
 * when every child is found; otherwise bind throws, naming the first missing ID.
 */
package com.model.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.vip.R;

/**
 * A view binding class for the layout 'layout_vip_bottom'.
 */
public final class LayoutVipBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPayAli;

    @NonNull
    public final ConstraintLayout clPayWx;

    @NonNull
    public final ImageView ivAli;

    @NonNull
    public final ImageView ivWx;

    @NonNull
    public final LinearLayout layoutPayType;

    /**
     * Binding of the included protocol layout; its check icon and text view are reached through
     * this object's own fields.
     */
    @NonNull
    public final LayoutVipProtocolBinding layoutProtocol;

    @NonNull
    public final ConstraintLayout layoutProtocolCl;

    @NonNull
    public final TextView tvAli;

    /**
     * Typed as ConstraintLayout, matching the view that bind finds under R.id.tv_pay.
     */
    @NonNull
    public final ConstraintLayout tvPay;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSaveMoney;

    @NonNull
    public final TextView tvWx;

    private LayoutVipBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPayAli, @NonNull ConstraintLayout clPayWx,
            @NonNull ImageView ivAli, @NonNull ImageView ivWx,
            @NonNull LinearLayout layoutPayType, @NonNull LayoutVipProtocolBinding layoutProtocol,
            @NonNull ConstraintLayout layoutProtocolCl, @NonNull TextView tvAli,
            @NonNull ConstraintLayout tvPay, @NonNull TextView tvPrice,
            @NonNull TextView tvSaveMoney, @NonNull TextView tvWx) {
        this.rootView = rootView;
        this.clPayAli = clPayAli;
        this.clPayWx = clPayWx;
        this.ivAli = ivAli;
        this.ivWx = ivWx;
        this.layoutPayType = layoutPayType;
        this.layoutProtocol = layoutProtocol;
        this.layoutProtocolCl = layoutProtocolCl;
        this.tvAli = tvAli;
        this.tvPay = tvPay;
        this.tvPrice = tvPrice;
        this.tvSaveMoney = tvSaveMoney;
        this.tvWx = tvWx;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVipBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVipBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the root by hand afterwards, so the
        // returned root is the layout itself; passing true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_vip_bottom, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVipBottomBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Each lookup breaks out of this labelled block on the first null, which skips the
        // constructor and falls through to the exception; later lookups are not attempted.
        missingId:
        {
            id = R.id.cl_pay_ali;
            ConstraintLayout clPayAli = ViewBindings.findChildViewById(rootView, id);
            if(clPayAli == null) {break missingId;}

            id = R.id.cl_pay_wx;
            ConstraintLayout clPayWx = ViewBindings.findChildViewById(rootView, id);
            if(clPayWx == null) {break missingId;}

            id = R.id.iv_ali;
            ImageView ivAli = ViewBindings.findChildViewById(rootView, id);
            if(ivAli == null) {break missingId;}

            id = R.id.iv_wx;
            ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
            if(ivWx == null) {break missingId;}

            id = R.id.layout_pay_type;
            LinearLayout layoutPayType = ViewBindings.findChildViewById(rootView, id);
            if(layoutPayType == null) {break missingId;}

            id = R.id.layout_protocol;
            View viewlayoutProtocol = ViewBindings.findChildViewById(rootView, id);
            if(viewlayoutProtocol == null) {break missingId;}
            // Binding the included layout can itself throw if one of that layout's own required
            // children is missing.
            LayoutVipProtocolBinding layoutProtocol =
                    LayoutVipProtocolBinding.bind(viewlayoutProtocol);

            id = R.id.layout_protocol_cl;
            ConstraintLayout layoutProtocolCl = ViewBindings.findChildViewById(rootView, id);
            if(layoutProtocolCl == null) {break missingId;}

            id = R.id.tv_ali;
            TextView tvAli = ViewBindings.findChildViewById(rootView, id);
            if(tvAli == null) {break missingId;}

            id = R.id.tv_pay;
            ConstraintLayout tvPay = ViewBindings.findChildViewById(rootView, id);
            if(tvPay == null) {break missingId;}

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if(tvPrice == null) {break missingId;}

            id = R.id.tv_save_money;
            TextView tvSaveMoney = ViewBindings.findChildViewById(rootView, id);
            if(tvSaveMoney == null) {break missingId;}

            id = R.id.tv_wx;
            TextView tvWx = ViewBindings.findChildViewById(rootView, id);
            if(tvWx == null) {break missingId;}

            // Reached only when all twelve children were found; the cast requires the root view to
            // be a ConstraintLayout.
            return new LayoutVipBottomBinding((ConstraintLayout) rootView, clPayAli, clPayWx, ivAli,
                    ivWx, layoutPayType, layoutProtocol, layoutProtocolCl, tvAli, tvPay, tvPrice,
                    tvSaveMoney, tvWx);
        }
        // Turns the numeric ID into its resource name for the message; for example, a missing
        // tv_price gives a name ending in id/tv_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
