/*
 * Binds the shared title bar layout: back and right image buttons, a title text and a right-side
 * text, all required children of a LinearLayout root. Other bindings, such as
 * ActivityFileImportBinding, call bind on the included bar, so a child missing here makes their
 * bind fail as well.
 */
package com.model.common.databinding;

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

import com.model.common.R;

public final class AppTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionbarBack;

  @NonNull
  public final ImageButton btnTitleRight;

  /**
   * The same object as the root view, exposed under its layout id.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView titleRight;

  private AppTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionbarBack,
      @NonNull ImageButton btnTitleRight, @NonNull LinearLayout titleBar,
      @NonNull TextView titleName, @NonNull TextView titleRight) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.btnTitleRight = btnTitleRight;
    this.titleBar = titleBar;
    this.titleName = titleName;
    this.titleRight = titleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the bar is inflated standalone, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_title_bar, parent, false);
    // Attaching happens here, after inflation, and needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppTitleBarBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.actionbar_back;
      ImageButton actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.btn_title_right;
      ImageButton btnTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleRight == null) {
        break missingId;
      }

      // titleBar is the root itself; the cast needs the root to be a LinearLayout.
      LinearLayout titleBar = (LinearLayout) rootView;

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.title_right;
      TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      return new AppTitleBarBinding((LinearLayout) rootView, actionbarBack, btnTitleRight, titleBar,
          titleName, titleRight);
    }
    // Lookups run in a fixed order (actionbar_back, btn_title_right, title_name, title_right), so
    // when several views are absent, the first one in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
