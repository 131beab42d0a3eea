/*
 * Gives typed access to the root of the activity_video_word layout, an image view, the included
 * title bar and a RecyclerView. bind finds the three children by id in that order and throws on
 * the first one absent. The inflate methods only build the tree and call bind.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.databinding.AppTitleBarBinding;
import com.model.recording.R;

public final class ActivityVideoWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVip;

  /**
   * Binding for the included title bar; its own views are reached through it.
   */
  @NonNull
  public final AppTitleBarBinding layoutBar;

  @NonNull
  public final RecyclerView recyclerVideo;

  private ActivityVideoWordBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageVip,
      @NonNull AppTitleBarBinding layoutBar, @NonNull RecyclerView recyclerVideo) {
    this.rootView = rootView;
    this.imageVip = imageVip;
    this.layoutBar = layoutBar;
    this.recyclerVideo = recyclerVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root, not the parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoWordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // A failed lookup breaks out with id still set to that view's id, which the code below reports
    // by name.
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

      id = R.id.recycler_video;
      RecyclerView recyclerVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVideo == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with
      // ClassCastException after all three lookups have passed.
      return new ActivityVideoWordBinding((LinearLayout) rootView, imageVip, binding_layoutBar,
          recyclerVideo);
    }
    // Resolves the id to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
