/*
 * Binds the recording-to-text screen: a WaveView for the waveform, a recording timer, a start
 * button, a VIP image, an editable text field with a word count, and a copy button, laid out under
 * a LinearLayout root. inflate builds the tree from R.layout.activity_real_audio_word and calls
 * bind. bind looks up eight child views by id and uses the root itself as the container, so
 * parentContain and getRoot return the same object.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.utils.weight.WaveView;
import com.model.recording.R;

/**
 * Viewbinding class for activity_real_audio_word.xml
 */
public final class ActivityRealAudioWordBinding implements ViewBinding {
  /**
   * Root view; the same object is also stored in parentContain.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 底部布局
   */
  @NonNull
  public final RelativeLayout bottomRl;

  /**
   * 开始录制
   */
  @NonNull
  public final ImageView imageStart;

  /**
   * vip图片
   */
  @NonNull
  public final ImageView imageVip;

  /**
   * 容器布局
   */
  @NonNull
  public final LinearLayout parentContain;

  /**
   * 复制
   */
  @NonNull
  public final TextView tvCopy;

  /**
   * 识别文字
   */
  @NonNull
  public final EditText tvWord;

  /**
   * 字数
   */
  @NonNull
  public final TextView tvWordNumber;

  /**
   * 录音时间
   */
  @NonNull
  public final TextView voiceTimer;

  /**
   * 波形
   */
  @NonNull
  public final WaveView waveView;

  /**
   * parentContain and rootView receive the same instance from bind, so changes made through either
   * field affect one layout.
   */
  private ActivityRealAudioWordBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomRl, @NonNull ImageView imageStart, @NonNull ImageView imageVip,
      @NonNull LinearLayout parentContain, @NonNull TextView tvCopy, @NonNull EditText tvWord,
      @NonNull TextView tvWordNumber, @NonNull TextView voiceTimer, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.imageStart = imageStart;
    this.imageVip = imageVip;
    this.parentContain = parentContain;
    this.tvCopy = tvCopy;
    this.tvWord = tvWord;
    this.tvWordNumber = tvWordNumber;
    this.voiceTimer = voiceTimer;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealAudioWordBinding inflate(@NonNull LayoutInflater inflater
  ) {
    // Null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealAudioWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_real_audio_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealAudioWordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing one
    int id;
    // Lookups run in field order; the first null one breaks out with id still set to it, and the
    // exception below names that view.
    missingId: {
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.image_start;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.image_vip;
      ImageView imageVip = ViewBindings.findChildViewById(rootView, id);
      if (imageVip == null) {
        break missingId;
      }

      // the root layout itself is the container
      LinearLayout parentContain = (LinearLayout) rootView;

      // The root has already been cast for parentContain at this point, so a root that is not a
      // LinearLayout throws ClassCastException here, before tv_copy is searched.
      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_word;
      // tv_word must be an EditText despite its prefix; any other type fails this assignment with
      // ClassCastException.
      EditText tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tv_word_number;
      TextView tvWordNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWordNumber == null) {
        break missingId;
      }

      id = R.id.voice_timer;
      TextView voiceTimer = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimer == null) {
        break missingId;
      }

      id = R.id.wave_view;
      // wave_view must resolve to the WaveView from the common module's utils package.
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The same root object is passed both as the root and as parentContain.
      return new ActivityRealAudioWordBinding((LinearLayout) rootView, bottomRl, imageStart,
          imageVip, parentContain, tvCopy, tvWord, tvWordNumber, voiceTimer, waveView);
    }
    // The message ends with the missing id's name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
