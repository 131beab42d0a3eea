/*
 * Binds the fragment_mine layout to typed view references. inflate builds the tree from the layout
 * resource and hands its root to bind. bind finds thirteen required children by id and passes
 * them, with the root cast to LinearLayout, to the private constructor. The binding holds only
 * these final references and never searches the tree again. A missing child stops binding with an
 * exception that names its id, so a returned binding has every field set.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.audiotxt.R;

public final class FragmentMineBinding implements ViewBinding {
    /**
     * Top view of the bound tree, which getRoot returns as the ViewBinding root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView goVip;

    @NonNull
    public final LinearLayout layoutUser;

    @NonNull
    public final TextView memberTimer;

    @NonNull
    public final TextView notLogin;

    @NonNull
    public final TextView tvAbout;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvComplaints;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvPermisson;

    @NonNull
    public final TextView tvServer;

    @NonNull
    public final ImageView userHeader;

    @NonNull
    public final RelativeLayout userHeaderRl;

    @NonNull
    public final TextView userName;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView goVip,
            @NonNull LinearLayout layoutUser, @NonNull TextView memberTimer,
            @NonNull TextView notLogin, @NonNull TextView tvAbout, @NonNull TextView tvAccount,
            @NonNull TextView tvComplaints, @NonNull TextView tvFeedback,
            @NonNull TextView tvPermisson, @NonNull TextView tvServer, @NonNull ImageView userHeader,
            @NonNull RelativeLayout userHeaderRl, @NonNull TextView userName) {
        this.rootView = rootView;
        this.goVip = goVip;
        this.layoutUser = layoutUser;
        this.memberTimer = memberTimer;
        this.notLogin = notLogin;
        this.tvAbout = tvAbout;
        this.tvAccount = tvAccount;
        this.tvComplaints = tvComplaints;
        this.tvFeedback = tvFeedback;
        this.tvPermisson = tvPermisson;
        this.tvServer = tvServer;
        this.userHeader = userHeader;
        this.userHeaderRl = userHeaderRl;
        this.userName = userName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a parent and is left unattached for the
     * caller to place.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is then called on it.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false even when attaching: with true, LayoutInflater returns parent instead of
        // the layout's top view, and bind must receive the top view. Passing parent still lets the
        // root take its layout params from it.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree that was inflated elsewhere from fragment_mine. The root must be a
     * LinearLayout, or the cast in the return statement throws ClassCastException.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null, so only the first missing view
            // is reported. For example, with go_vip present and layout_user absent, the break
            // leaves id equal to R.id.layout_user, and the later ids are never searched.
            id = R.id.go_vip;
            ImageView goVip = ViewBindings.findChildViewById(rootView, id);
            if (goVip == null) {
                break missingId;
            }

            id = R.id.layout_user;
            LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
            if (layoutUser == null) {
                break missingId;
            }

            id = R.id.member_timer;
            TextView memberTimer = ViewBindings.findChildViewById(rootView, id);
            if (memberTimer == null) {
                break missingId;
            }

            id = R.id.not_login;
            TextView notLogin = ViewBindings.findChildViewById(rootView, id);
            if (notLogin == null) {
                break missingId;
            }

            id = R.id.tv_about;
            TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
            if (tvAbout == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_complaints;
            TextView tvComplaints = ViewBindings.findChildViewById(rootView, id);
            if (tvComplaints == null) {
                break missingId;
            }

            id = R.id.tv_feedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tv_permisson;
            TextView tvPermisson = ViewBindings.findChildViewById(rootView, id);
            if (tvPermisson == null) {
                break missingId;
            }

            id = R.id.tv_server;
            TextView tvServer = ViewBindings.findChildViewById(rootView, id);
            if (tvServer == null) {
                break missingId;
            }

            id = R.id.user_header;
            ImageView userHeader = ViewBindings.findChildViewById(rootView, id);
            if (userHeader == null) {
                break missingId;
            }

            id = R.id.user_header_rl;
            RelativeLayout userHeaderRl = ViewBindings.findChildViewById(rootView, id);
            if (userHeaderRl == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            return new FragmentMineBinding((LinearLayout) rootView, goVip, layoutUser, memberTimer,
                    notLogin, tvAbout, tvAccount, tvComplaints, tvFeedback, tvPermisson, tvServer,
                    userHeader, userHeaderRl, userName);
        }
        // getResourceName gives the full package:type/entry name of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
