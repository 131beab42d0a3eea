/*
 * Gives typed access to the bind-phone screen's views: back button, phone and code inputs, the
 * code request control, the bind button and two layouts. Both inflate methods end in bind, which
 * resolves every child before construction, so an instance never holds a null view.
 */
package com.login.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.login.create.R;
import com.model.common.utils.weight.ClearEditText;

public final class ActivityBindPhoneBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot for display or attachment.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionbarBack;

  @NonNull
  public final TextView btnBind;

  @NonNull
  public final ClearEditText editCode;

  @NonNull
  public final ClearEditText editPhone;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Not a separate child: bind stores the root itself here, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout loginContainer;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionbarBack, @NonNull TextView btnBind,
      @NonNull ClearEditText editCode, @NonNull ClearEditText editPhone,
      @NonNull TextView getCode, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout loginContainer) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.btnBind = btnBind;
    this.editCode = editCode;
    this.editPhone = editPhone;
    this.getCode = getCode;
    this.layoutContent = layoutContent;
    this.loginContainer = loginContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The inflater never attaches; the manual addView
    // below does, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing, and the
    // first absent view in this order is the one reported.
    missingId: {
      id = R.id.actionbar_back;
      ImageButton actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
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

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root is taken by cast; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout loginContainer = (LinearLayout) rootView;

      return new ActivityBindPhoneBinding((LinearLayout) rootView, actionbarBack, btnBind,
          editCode, editPhone, getCode, layoutContent, loginContainer);
    }
    // Reached only by a break. If edit_code is absent, id still holds R.id.edit_code, so the
    // message ends with its full name, such as package:id/edit_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
