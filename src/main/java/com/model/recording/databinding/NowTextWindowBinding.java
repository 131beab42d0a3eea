/*
 * Wraps the view tree of R.layout.now_text_window: a RelativeLayout root holding a TextView and a
 * VoiceWaveView from the voicewaveview library. inflate builds the tree and hands it to bind. bind
 * resolves both children by id before the private constructor runs, so callers get either a fully
 * populated binding or an exception.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public final class NowTextWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final VoiceWaveView waveView;

  private NowTextWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView dialogText,
      @NonNull VoiceWaveView waveView) {
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowTextWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowTextWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached by hand afterwards, so root is the layout's top
    // view even when a parent is passed. The parent only shapes its layout params. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.now_text_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowTextWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Children are checked in declaration order, so if both are absent the exception names
      // dialog_text, the first one tried, and wave_view is never looked up.
      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.wave_view;
      VoiceWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new NowTextWindowBinding((RelativeLayout) rootView, dialogText, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
