/*
 * Binds the activity_vip layout: inflate loads it and passes the root to bind, which looks up
 * eighteen required views by id and keeps them in public final fields for callers. The
 * layout_vip_bottom entry is found as a plain view and handed to LayoutVipBottomBinding.bind, so
 * its children are reached through a nested binding. The lookups run in a fixed order inside one
 * labeled block. The first null result leaves the block and bind throws, so no instance is built
 * while a view is missing.
 */
package com.model.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.vip.R;

public final class ActivityVipBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and a root of another
   * type makes bind fail with ClassCastException only after every lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final TextView commitTips;

  @NonNull
  public final LinearLayout dialogTimeLl;

  @NonNull
  public final ImageView iv1;

  /**
   * A nested binding rather than a view, built from the view found under the layout_vip_bottom id.
   */
  @NonNull
  public final LayoutVipBottomBinding layoutVipBottom;

  @NonNull
  public final ConstraintLayout layoutVipBottomCl;

  /**
   * minuteTv, secondTv, millisecondTv and dialogTimeLl use the same ids as fields of
   * DialogShowVipBinding; each binding searches under its own root, so which views they reach
   * depends on which root is bound.
   */
  @NonNull
  public final TextView millisecondTv;

  @NonNull
  public final TextView minuteTv;

  @NonNull
  public final RecyclerView recyclerCommit;

  @NonNull
  public final TextView secondTv;

  @NonNull
  public final ImageButton titleBack;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleCustomer;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvNewPrice;

  @NonNull
  public final TextView tvNewPriceUnit;

  @NonNull
  public final RecyclerView vipRv;

  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTop,
      @NonNull TextView commitTips, @NonNull LinearLayout dialogTimeLl, @NonNull ImageView iv1,
      @NonNull LayoutVipBottomBinding layoutVipBottom,
      @NonNull ConstraintLayout layoutVipBottomCl, @NonNull TextView millisecondTv,
      @NonNull TextView minuteTv, @NonNull RecyclerView recyclerCommit,
      @NonNull TextView secondTv, @NonNull ImageButton titleBack,
      @NonNull ConstraintLayout titleBar, @NonNull ImageView titleCustomer,
      @NonNull TextView titleName, @NonNull TextView tvCoupon, @NonNull TextView tvNewPrice,
      @NonNull TextView tvNewPriceUnit, @NonNull RecyclerView vipRv) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.commitTips = commitTips;
    this.dialogTimeLl = dialogTimeLl;
    this.iv1 = iv1;
    this.layoutVipBottom = layoutVipBottom;
    this.layoutVipBottomCl = layoutVipBottomCl;
    this.millisecondTv = millisecondTv;
    this.minuteTv = minuteTv;
    this.recyclerCommit = recyclerCommit;
    this.secondTv = secondTv;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
    this.titleCustomer = titleCustomer;
    this.titleName = titleName;
    this.tvCoupon = tvCoupon;
    this.tvNewPrice = tvNewPrice;
    this.tvNewPriceUnit = tvNewPriceUnit;
    this.vipRv = vipRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and adds the view by hand, so root is the
    // layout and not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Breaking out of this label skips the return and falls through to the throw; only finishing
    // every lookup reaches the return.
    missingId: {
      id = R.id.cl_top;
      // findChildViewById searches the views under rootView for the id and gives null when none
      // matches, which is the only failure these checks catch.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.commit_tips;
      TextView commitTips = ViewBindings.findChildViewById(rootView, id);
      if (commitTips == null) {
        break missingId;
      }

      id = R.id.dialog_time_ll;
      LinearLayout dialogTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimeLl == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.layout_vip_bottom;
      // Fetched as a plain View because only LayoutVipBottomBinding.bind uses it; any exception
      // from that call propagates before the later lookups run.
      View layoutVipBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipBottom == null) {
        break missingId;
      }
      LayoutVipBottomBinding binding_layoutVipBottom = LayoutVipBottomBinding.bind(layoutVipBottom);

      id = R.id.layout_vip_bottom_cl;
      ConstraintLayout layoutVipBottomCl = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipBottomCl == null) {
        break missingId;
      }

      id = R.id.millisecond_tv;
      TextView millisecondTv = ViewBindings.findChildViewById(rootView, id);
      if (millisecondTv == null) {
        break missingId;
      }

      id = R.id.minute_tv;
      TextView minuteTv = ViewBindings.findChildViewById(rootView, id);
      if (minuteTv == null) {
        break missingId;
      }

      id = R.id.recycler_commit;
      RecyclerView recyclerCommit = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCommit == null) {
        break missingId;
      }

      id = R.id.second_tv;
      TextView secondTv = ViewBindings.findChildViewById(rootView, id);
      if (secondTv == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageButton titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_customer;
      ImageView titleCustomer = ViewBindings.findChildViewById(rootView, id);
      if (titleCustomer == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_new_price;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      id = R.id.tv_new_price_unit;
      TextView tvNewPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPriceUnit == null) {
        break missingId;
      }

      id = R.id.vip_rv;
      RecyclerView vipRv = ViewBindings.findChildViewById(rootView, id);
      if (vipRv == null) {
        break missingId;
      }

      // The root is cast only here, after all eighteen lookups have passed.
      return new ActivityVipBinding((ConstraintLayout) rootView, clTop, commitTips, dialogTimeLl,
          iv1, binding_layoutVipBottom, layoutVipBottomCl, millisecondTv, minuteTv, recyclerCommit,
          secondTv, titleBack, titleBar, titleCustomer, titleName, tvCoupon, tvNewPrice,
          tvNewPriceUnit, vipRv);
    }
    // getResourceName turns the stored id into package:type/entry form, so a missing cl_top gives
    // a message ending in :id/cl_top rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
