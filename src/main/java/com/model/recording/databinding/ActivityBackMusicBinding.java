/*
 * Binds the background music screen's layout, a LinearLayout root holding two RecyclerViews, to
 * typed fields. inflate creates the views, and bind checks both ids and throws for the first one
 * missing.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ActivityBackMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerMusic;

  @NonNull
  public final RecyclerView recyclerTitle;

  private ActivityBackMusicBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerMusic, @NonNull RecyclerView recyclerTitle) {
    this.rootView = rootView;
    this.recyclerMusic = recyclerMusic;
    this.recyclerTitle = recyclerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout's own root; the parent only supplies layout
    // params and, when attachToParent is true, receives the view.
    View root = inflater.inflate(R.layout.activity_back_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackMusicBinding bind(@NonNull View rootView) {
    int id;
    // recycler_music is checked before recycler_title, so when both are absent the error names
    // recycler_music.
    missingId: {
      id = R.id.recycler_music;
      RecyclerView recyclerMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMusic == null) {
        break missingId;
      }

      id = R.id.recycler_title;
      RecyclerView recyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new ActivityBackMusicBinding((LinearLayout) rootView, recyclerMusic, recyclerTitle);
    }
    // Turns the id that was not found into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
