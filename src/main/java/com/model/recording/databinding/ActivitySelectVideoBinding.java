/*
 * Gives typed access to the views of the activity_select_video layout. The inflate methods build
 * that tree and pass its root to bind. bind finds the four required children by id, wraps the
 * included title bar in its own binding, and builds the object from them. A missing id, or a root
 * that is not a RelativeLayout, makes bind throw.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.databinding.AppTitleBarBinding;
import com.model.recording.R;

public final class ActivitySelectVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageVip;

  /**
   * Binding for the included title bar, a type from the com.model.common package; its inner views
   * are reached through it.
   */
  @NonNull
  public final AppTitleBarBinding layoutBar;

  /**
   * Same object as rootView; bind takes it from the root, not by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView recyclerVideo;

  @NonNull
  public final TextView sureBtn;

  private ActivitySelectVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageVip, @NonNull AppTitleBarBinding layoutBar,
      @NonNull RelativeLayout main, @NonNull RecyclerView recyclerVideo,
      @NonNull TextView sureBtn) {
    this.rootView = rootView;
    this.imageVip = imageVip;
    this.layoutBar = layoutBar;
    this.main = main;
    this.recyclerVideo = recyclerVideo;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; attaching, when asked for,
    // is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVideoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // The first failed lookup breaks out with id still set to that view's id, so the error names
    // that view and later ids are never checked.
    missingId: {
      id = R.id.image_vip;
      ImageView imageVip = ViewBindings.findChildViewById(rootView, id);
      if (imageVip == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      AppTitleBarBinding binding_layoutBar = AppTitleBarBinding.bind(layoutBar);

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.recycler_video;
      RecyclerView recyclerVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVideo == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      return new ActivitySelectVideoBinding((RelativeLayout) rootView, imageVip, binding_layoutBar,
          main, recyclerVideo, sureBtn);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
