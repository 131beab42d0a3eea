/*
 * Gives typed access to the WeChat login screen: back button, protocol check image and text, two
 * ImageViews with ids message_btn and phone_btn, and a RelativeLayout with id wechat_login_btn.
 * Callers either inflate the layout or pass an existing root to bind. bind validates every child
 * before building the instance, so all fields are non-null.
 */
package com.login.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.login.create.R;

public final class ActivityWeChatLoginBinding implements ViewBinding {
  /**
   * The RelativeLayout root; the public field main points to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionbarBack;

  @NonNull
  public final ImageView ivProtocolCheck;

  @NonNull
  public final LinearLayout layoutProtocol;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageView messageBtn;

  @NonNull
  public final ImageView phoneBtn;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final RelativeLayout wechatLoginBtn;

  private ActivityWeChatLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionbarBack, @NonNull ImageView ivProtocolCheck,
      @NonNull LinearLayout layoutProtocol, @NonNull RelativeLayout main,
      @NonNull ImageView messageBtn, @NonNull ImageView phoneBtn, @NonNull TextView tvProtocol,
      @NonNull RelativeLayout wechatLoginBtn) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.ivProtocolCheck = ivProtocolCheck;
    this.layoutProtocol = layoutProtocol;
    this.main = main;
    this.messageBtn = messageBtn;
    this.phoneBtn = phoneBtn;
    this.tvProtocol = tvProtocol;
    this.wechatLoginBtn = wechatLoginBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeChatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeChatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater. addView below
    // handles attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_we_chat_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeChatLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup, so on a break id names the absent child. Checks stop
    // at the first gap, so only one missing view is reported per call.
    missingId: {
      id = R.id.actionbar_back;
      ImageButton actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.iv_protocol_check;
      ImageView ivProtocolCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocolCheck == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      LinearLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      // main is the root itself, cast rather than searched, since findChildViewById looks only
      // below the root; a non-RelativeLayout root throws ClassCastException.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.message_btn;
      ImageView messageBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageBtn == null) {
        break missingId;
      }

      id = R.id.phone_btn;
      ImageView phoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneBtn == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.wechat_login_btn;
      // The generic lookup is typed by this assignment. A view with this id that is not a
      // RelativeLayout therefore causes a ClassCastException rather than the missing-view error.
      RelativeLayout wechatLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginBtn == null) {
        break missingId;
      }

      return new ActivityWeChatLoginBinding((RelativeLayout) rootView, actionbarBack,
          ivProtocolCheck, layoutProtocol, main, messageBtn, phoneBtn, tvProtocol, wechatLoginBtn);
    }
    // Example: if phone_btn is absent, id is R.id.phone_btn at the break, and the exception text
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
