/*
 * Gives typed access to the activity_voice_recorder layout: an image view, a LinearLayout, a
 * ConstraintLayout, three text views and the included voice tips section. The inflate methods
 * build the tree and pass its root to bind. bind looks up the seven children by id in the order
 * written, wraps the included section in its binding, and builds the object. A missing id, or a
 * root other than a LinearLayout, makes it throw.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ActivityVoiceRecorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVoiceStatus;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final ConstraintLayout layoutVoice;

  /**
   * Binding for the included voice tips section, the same LayoutVoiceTipsBinding type that
   * ActivitySameVoiceTranslateBinding holds.
   */
  @NonNull
  public final LayoutVoiceTipsBinding layoutVoiceTips;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView voiceTimer;

  /**
   * Private: instances come only from bind, once every view has been found.
   */
  private ActivityVoiceRecorderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageVoiceStatus, @NonNull LinearLayout layoutTips,
      @NonNull ConstraintLayout layoutVoice, @NonNull LayoutVoiceTipsBinding layoutVoiceTips,
      @NonNull TextView tvCancel, @NonNull TextView tvSave, @NonNull TextView voiceTimer) {
    this.rootView = rootView;
    this.imageVoiceStatus = imageVoiceStatus;
    this.layoutTips = layoutTips;
    this.layoutVoice = layoutVoice;
    this.layoutVoiceTips = layoutVoiceTips;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.voiceTimer = voiceTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; if attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_voice_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceRecorderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // Each lookup sets id first. A miss breaks here with id naming the first absent view, and
    // later views are not searched.
    missingId: {
      id = R.id.image_voice_status;
      ImageView imageVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageVoiceStatus == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.layout_voice;
      ConstraintLayout layoutVoice = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoice == null) {
        break missingId;
      }

      id = R.id.layout_voice_tips;
      View layoutVoiceTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceTips == null) {
        break missingId;
      }
      // Built only after layout_voice_tips was found, so a missing container is reported before
      // the nested bind runs.
      LayoutVoiceTipsBinding binding_layoutVoiceTips = LayoutVoiceTipsBinding.bind(layoutVoiceTips);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.voice_timer;
      TextView voiceTimer = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimer == null) {
        break missingId;
      }

      // The only cast of the root, so a root that is not a LinearLayout fails here with
      // ClassCastException after every lookup passed.
      return new ActivityVoiceRecorderBinding((LinearLayout) rootView, imageVoiceStatus,
          layoutTips, layoutVoice, binding_layoutVoiceTips, tvCancel, tvSave, voiceTimer);
    }
    // Resolves the id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
