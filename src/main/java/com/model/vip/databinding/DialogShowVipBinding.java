/*
 * Binds the dialog_show_vip layout: inflate loads it and bind looks up twenty-one required views
 * by id, in the order the fields are declared, then stores them in public final fields. Every
 * lookup sits in one labeled block; the first null result leaves it and bind throws an exception
 * naming that id, so an instance exists only when every view is present. Unlike
 * ActivityVipBinding, no field holds a nested binding; each one is a direct view reference.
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

public final class DialogShowVipBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout only after every lookup passes; a root of
   * another type then fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires clPayAli and clPayWx together with ivAli, ivAliCheck, tvAli, ivWx, ivWxCheck and
   * tvWx, so the layout must contain both sets or binding fails.
   */
  @NonNull
  public final ConstraintLayout clPayAli;

  @NonNull
  public final ConstraintLayout clPayWx;

  @NonNull
  public final ImageView dialogClose;

  /**
   * dialogTimeLl and the three time text views share ids with ActivityVipBinding; each binding
   * searches only under its own root.
   */
  @NonNull
  public final LinearLayout dialogTimeLl;

  /**
   * itemPriceUnit's neighbours itemVipPrice and vipItemName share ids with ItemVipLayoutBinding
   * fields, and each is resolved under whichever root is bound.
   */
  @NonNull
  public final TextView itemPriceUnit;

  @NonNull
  public final TextView itemVipPrice;

  @NonNull
  public final ImageView ivAli;

  @NonNull
  public final ImageView ivAliCheck;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final ImageView ivWxCheck;

  @NonNull
  public final LinearLayout layoutPayType;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final LinearLayout layoutSave;

  @NonNull
  public final TextView millisecondTv;

  @NonNull
  public final TextView minuteTv;

  @NonNull
  public final TextView secondTv;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvSaveMoney;

  @NonNull
  public final TextView tvWx;

  @NonNull
  public final TextView vipItemName;

  private DialogShowVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPayAli, @NonNull ConstraintLayout clPayWx,
      @NonNull ImageView dialogClose, @NonNull LinearLayout dialogTimeLl,
      @NonNull TextView itemPriceUnit, @NonNull TextView itemVipPrice, @NonNull ImageView ivAli,
      @NonNull ImageView ivAliCheck, @NonNull ImageView ivWx, @NonNull ImageView ivWxCheck,
      @NonNull LinearLayout layoutPayType, @NonNull ConstraintLayout layoutPrice,
      @NonNull LinearLayout layoutSave, @NonNull TextView millisecondTv,
      @NonNull TextView minuteTv, @NonNull TextView secondTv, @NonNull TextView tvAli,
      @NonNull TextView tvPay, @NonNull TextView tvSaveMoney, @NonNull TextView tvWx,
      @NonNull TextView vipItemName) {
    this.rootView = rootView;
    this.clPayAli = clPayAli;
    this.clPayWx = clPayWx;
    this.dialogClose = dialogClose;
    this.dialogTimeLl = dialogTimeLl;
    this.itemPriceUnit = itemPriceUnit;
    this.itemVipPrice = itemVipPrice;
    this.ivAli = ivAli;
    this.ivAliCheck = ivAliCheck;
    this.ivWx = ivWx;
    this.ivWxCheck = ivWxCheck;
    this.layoutPayType = layoutPayType;
    this.layoutPrice = layoutPrice;
    this.layoutSave = layoutSave;
    this.millisecondTv = millisecondTv;
    this.minuteTv = minuteTv;
    this.secondTv = secondTv;
    this.tvAli = tvAli;
    this.tvPay = tvPay;
    this.tvSaveMoney = tvSaveMoney;
    this.tvWx = tvWx;
    this.vipItemName = vipItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches by hand, so root is the inflated
    // layout and not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_show_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowVipBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the throw after the block can name the view that
    // was not found.
    int id;
    // A break from this label skips the return and lands on the throw; only a run where all
    // twenty-one lookups succeed reaches the return.
    missingId: {
      id = R.id.cl_pay_ali;
      // findChildViewById searches the views under rootView and gives null when no view has the
      // id, which is the only failure these checks test for.
      ConstraintLayout clPayAli = ViewBindings.findChildViewById(rootView, id);
      if (clPayAli == null) {
        break missingId;
      }

      id = R.id.cl_pay_wx;
      ConstraintLayout clPayWx = ViewBindings.findChildViewById(rootView, id);
      if (clPayWx == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_time_ll;
      LinearLayout dialogTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogTimeLl == null) {
        break missingId;
      }

      id = R.id.item_price_unit;
      TextView itemPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceUnit == null) {
        break missingId;
      }

      id = R.id.item_vip_price;
      TextView itemVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPrice == null) {
        break missingId;
      }

      id = R.id.iv_ali;
      ImageView ivAli = ViewBindings.findChildViewById(rootView, id);
      if (ivAli == null) {
        break missingId;
      }

      id = R.id.iv_ali_check;
      ImageView ivAliCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAliCheck == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.iv_wx_check;
      ImageView ivWxCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivWxCheck == null) {
        break missingId;
      }

      id = R.id.layout_pay_type;
      LinearLayout layoutPayType = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayType == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_save;
      LinearLayout layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      // The time text views are looked up after layoutSave; if several are missing, the exception
      // names only the first in this order, such as layout_save before millisecond_tv.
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

      id = R.id.second_tv;
      TextView secondTv = ViewBindings.findChildViewById(rootView, id);
      if (secondTv == null) {
        break missingId;
      }

      id = R.id.tv_ali;
      TextView tvAli = ViewBindings.findChildViewById(rootView, id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_save_money;
      TextView tvSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveMoney == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.vip_item_name;
      TextView vipItemName = ViewBindings.findChildViewById(rootView, id);
      if (vipItemName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, since many are TextViews and a
      // swap would still compile.
      return new DialogShowVipBinding((ConstraintLayout) rootView, clPayAli, clPayWx, dialogClose,
          dialogTimeLl, itemPriceUnit, itemVipPrice, ivAli, ivAliCheck, ivWx, ivWxCheck,
          layoutPayType, layoutPrice, layoutSave, millisecondTv, minuteTv, secondTv, tvAli, tvPay,
          tvSaveMoney, tvWx, vipItemName);
    }
    // getResourceName gives the id in package:type/entry form, so a missing tv_pay yields a
    // message ending in :id/tv_pay.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching that type handles both a layout missing
    // a view here and a null root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
