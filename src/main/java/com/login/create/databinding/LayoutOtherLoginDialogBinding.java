/*
 * Binds the layout_other_login_dialog layout, whose root is cast to a LinearLayout and must
 * contain an ImageView with id wechat_btn. Both inflate overloads inflate the layout and pass the
 * new view to bind. bind looks up that child and returns a holder with final references, or throws
 * an exception naming the missing id.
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

public final class LayoutOtherLoginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wechatBtn;

  private LayoutOtherLoginDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView wechatBtn) {
    this.rootView = rootView;
    this.wechatBtn = wechatBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind always gets the
    // layout root, not the parent that an attaching inflate would return. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_other_login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherLoginDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, jump out with its id to report it below.
    int id;
    missingId: {
      id = R.id.wechat_btn;
      ImageView wechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatBtn == null) {
        break missingId;
      }

      return new LayoutOtherLoginDialogBinding((LinearLayout) rootView, wechatBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
