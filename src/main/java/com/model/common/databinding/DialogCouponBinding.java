/*
 * Binds the coupon dialog layout, a ConstraintLayout root that holds a close ImageView and a
 * coupon TextView. inflate builds the tree, and bind checks both children before returning the
 * wrapper.
 */
package com.model.common.databinding;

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

import com.model.common.R;

public final class DialogCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCouponClose;

  @NonNull
  public final TextView idCouponTv;

  /**
   * layoutCoupon and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutCoupon;

  private DialogCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogCouponClose, @NonNull TextView idCouponTv,
      @NonNull ConstraintLayout layoutCoupon) {
    this.rootView = rootView;
    this.dialogCouponClose = dialogCouponClose;
    this.idCouponTv = idCouponTv;
    this.layoutCoupon = layoutCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps the returned root equal to the layout root in
    // both cases.
    View root = inflater.inflate(R.layout.dialog_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dialog_coupon_close;
      // The close icon is looked up first, so if both children are missing, the error names
      // dialog_coupon_close.
      ImageView dialogCouponClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogCouponClose == null) {
        break missingId;
      }

      id = R.id.id_coupon_tv;
      TextView idCouponTv = ViewBindings.findChildViewById(rootView, id);
      if (idCouponTv == null) {
        break missingId;
      }

      // The root itself fills this field; a root of another type fails the cast.
      ConstraintLayout layoutCoupon = (ConstraintLayout) rootView;

      return new DialogCouponBinding((ConstraintLayout) rootView, dialogCouponClose, idCouponTv,
          layoutCoupon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the resource name in the form
    // package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
