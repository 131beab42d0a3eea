/*
 * Gives typed access to a small layout whose LinearLayout root holds one required ImageView with
 * id wechat_btn; inflate leads to bind, which throws if that view is absent.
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

public final class LayoutOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView wechatBtn;

  private LayoutOtherBinding(@NonNull LinearLayout rootView, @NonNull ImageView wechatBtn) {
    this.rootView = rootView;
    this.wechatBtn = wechatBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters only; addView attaches when asked and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labelled block still serves its purpose: a break leaves id as
    // R.id.wechat_btn for the error message.
    missingId: {
      id = R.id.wechat_btn;
      ImageView wechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new LayoutOtherBinding((LinearLayout) rootView, wechatBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
