/*
 * Binds the item_vip_layout layout: inflate loads it and passes the root to bind, which looks up
 * seven required views by id, a ConstraintLayout and six TextViews, and stores them in public
 * final fields. The lookups run in declaration order inside a labeled block; the first view not
 * found ends the block and bind throws with that view's resource name. A binding therefore exists
 * only when every view was present.
 */
package com.model.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.vip.R;

public final class ItemVipLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot; it is cast to ConstraintLayout only after all
   * seven lookups pass, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * itemRoot is looked up under the root like any other view, so it is a separate field from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  /**
   * itemVipPrice and vipItemName share ids with DialogShowVipBinding fields; each binding resolves
   * them only under its own root.
   */
  @NonNull
  public final TextView itemVipPrice;

  @NonNull
  public final TextView tvItemBottom;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView vipItemName;

  /**
   * Private, so only bind builds instances, and every argument has passed a null check there.
   */
  private ItemVipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView itemVipPrice,
      @NonNull TextView tvItemBottom, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPriceUnit, @NonNull TextView tvTop, @NonNull TextView vipItemName) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.itemVipPrice = itemVipPrice;
    this.tvItemBottom = tvItemBottom;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTop = tvTop;
    this.vipItemName = vipItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches by hand, so root is the item
    // view and not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so the throw after the block names the missing view.
    int id;
    // A break skips the return and falls to the throw; with several views missing, only the first
    // in lookup order is reported, such as item_root before tv_top.
    missingId: {
      id = R.id.item_root;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // that null is the only failure checked.
      ConstraintLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.item_vip_price;
      TextView itemVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemVipPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_bottom;
      TextView tvItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBottom == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.vip_item_name;
      TextView vipItemName = ViewBindings.findChildViewById(rootView, id);
      if (vipItemName == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters, since six are TextViews and a swap
      // would still compile.
      return new ItemVipLayoutBinding((ConstraintLayout) rootView, itemRoot, itemVipPrice,
          tvItemBottom, tvOriginalPrice, tvPriceUnit, tvTop, vipItemName);
    }
    // getResourceName gives the id as package:type/entry, so a missing tv_price_unit yields a
    // message ending in :id/tv_price_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
