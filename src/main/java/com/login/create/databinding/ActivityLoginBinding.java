/*
 * Gives typed access to the login screen's views: back button, phone and code inputs, code request
 * and login controls, a protocol check image and text, a tips area and an ImageView with id
 * wechat_btn. Both inflate methods funnel into bind, which finds each required child or throws. As
 * a result, every public field is set once and is never null.
 */
package com.login.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.login.create.R;
import com.model.common.utils.weight.ClearEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it, and loginContainer refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionbarBack;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ClearEditText editCode;

  @NonNull
  public final ClearEditText editPhone;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final ImageView ivProtocolCheck;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutProtocol;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final ImageView wechatBtn;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionbarBack, @NonNull TextView btnLogin,
      @NonNull ClearEditText editCode, @NonNull ClearEditText editPhone,
      @NonNull TextView getCode, @NonNull ImageView ivProtocolCheck,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutProtocol,
      @NonNull LinearLayout layoutTips, @NonNull LinearLayout loginContainer,
      @NonNull TextView tvProtocol, @NonNull ImageView wechatBtn) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.btnLogin = btnLogin;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.getCode = getCode;
    this.ivProtocolCheck = ivProtocolCheck;
    this.layoutContent = layoutContent;
    this.layoutProtocol = layoutProtocol;
    this.layoutTips = layoutTips;
    this.loginContainer = loginContainer;
    this.tvProtocol = tvProtocol;
    this.wechatBtn = wechatBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are dropped and nothing is attached; the
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching happens below through addView,
    // which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the error path. Because id always
    // holds the id of the lookup that just ran, the error names the first missing view in this
    // order.
    missingId: {
      id = R.id.actionbar_back;
      ImageButton actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edit_code;
      ClearEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      ClearEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.iv_protocol_check;
      ImageView ivProtocolCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocolCheck == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      LinearLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      // The root is this container itself, taken by cast because findChildViewById checks only
      // descendants. No id is set here, so a later failure still reports the later view.
      LinearLayout loginContainer = (LinearLayout) rootView;

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.wechat_btn;
      ImageView wechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatBtn == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeed; the root is passed twice, as rootView
      // and as loginContainer.
      return new ActivityLoginBinding((LinearLayout) rootView, actionbarBack, btnLogin, editCode,
          editPhone, getCode, ivProtocolCheck, layoutContent, layoutProtocol, layoutTips,
          loginContainer, tvProtocol, wechatBtn);
    }
    // Example: with layout_tips missing, the chain breaks at that lookup and id equals
    // R.id.layout_tips. getResourceName then turns it into a full name such as
    // package:id/layout_tips for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
