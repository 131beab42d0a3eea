/*
 * Binds the layout_other_login_other layout: a LinearLayout root holding two ImageViews,
 * login_phone and login_sms, exposed as final fields. inflate produces the root view and passes it
 * to bind. bind checks the children in that order and either builds the holder or throws for the
 * first one absent.
 */
package com.login.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.login.create.R;

public final class LayoutOtherLoginOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loginPhone;

  @NonNull
  public final ImageView loginSms;

  private LayoutOtherLoginOtherBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loginPhone, @NonNull ImageView loginSms) {
    this.rootView = rootView;
    this.loginPhone = loginPhone;
    this.loginSms = loginSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherLoginOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherLoginOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_other_login_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherLoginOtherBinding bind(@NonNull View rootView) {
    // On a missing child view, jump out with its id to report it below.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still names the child that
      // failed. With login_phone present and login_sms absent, the exception reports login_sms.
      id = R.id.login_phone;
      ImageView loginPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_sms;
      ImageView loginSms = ViewBindings.findChildViewById(rootView, id);
      if (loginSms == null) {
        break missingId;
      }

      return new LayoutOtherLoginOtherBinding((LinearLayout) rootView, loginPhone, loginSms);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view, for example ending in id/login_sms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
