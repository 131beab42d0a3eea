/*
 * Binds the crop-audio screen layout. Both inflate overloads build the view tree from
 * R.layout.activity_crop_audio and pass it to bind, and an activity that inflated the layout
 * itself can call bind directly. bind looks up ten child views by id and stores them, with the
 * root, in final fields. Every path ends in the private constructor, so a binding exists only when
 * all ten views were found with their declared types, including the custom AudioEditView.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;
import com.model.recording.utils.weight.AudioEditView;

/**
 * Viewbinding class for activity_crop_audio.xml
 */
public final class ActivityCropAudioBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out only through getRoot from the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 音频图标
   */
  @NonNull
  public final ImageView audioImage;

  /**
   * 音频编辑
   */
  @NonNull
  public final AudioEditView editAudio;

  /**
   * 音频文件名
   */
  @NonNull
  public final TextView fileName;

  /**
   * 文件大小
   */
  @NonNull
  public final TextView fileSize;

  /**
   * 开始播放暂停
   */
  @NonNull
  public final ImageView imagePlay;

  /**
   * 音频编辑框
   */
  @NonNull
  public final RelativeLayout layoutAudioEdit;

  /**
   * 裁剪
   */
  @NonNull
  public final TextView tvCrop;

  /**
   * 音频时长
   */
  @NonNull
  public final TextView tvDuration;

  /**
   * 已播放时长
   */
  @NonNull
  public final TextView tvPlayedTimer;

  /**
   * 音频剩余时长
   */
  @NonNull
  public final TextView tvRest;

  /**
   * Called only from bind after every lookup returned non-null, so each field holds a view and
   * none is reassigned.
   */
  private ActivityCropAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioImage,
      @NonNull AudioEditView editAudio, @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull ImageView imagePlay, @NonNull RelativeLayout layoutAudioEdit,
      @NonNull TextView tvCrop, @NonNull TextView tvDuration, @NonNull TextView tvPlayedTimer,
      @NonNull TextView tvRest) {
    this.rootView = rootView;
    this.audioImage = audioImage;
    this.editAudio = editAudio;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.imagePlay = imagePlay;
    this.layoutAudioEdit = layoutAudioEdit;
    this.tvCrop = tvCrop;
    this.tvDuration = tvDuration;
    this.tvPlayedTimer = tvPlayedTimer;
    this.tvRest = tvRest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies layout
    // parameters and the explicit addView below does the attaching. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_crop_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropAudioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing one
    int id;
    // Each lookup either continues or breaks out of this labelled block. A break skips the return
    // and falls through to the exception, so only the first missing view in this order is
    // reported. For example, if tv_crop and tv_rest are both absent, id still holds R.id.tv_crop
    // when the block exits.
    missingId: {
      id = R.id.audio_image;
      ImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

      id = R.id.edit_audio;
      AudioEditView editAudio = ViewBindings.findChildViewById(rootView, id);
      if (editAudio == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.image_play;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.layout_audio_edit;
      RelativeLayout layoutAudioEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioEdit == null) {
        break missingId;
      }

      id = R.id.tv_crop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_played_timer;
      TextView tvPlayedTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayedTimer == null) {
        break missingId;
      }

      id = R.id.tv_rest;
      TextView tvRest = ViewBindings.findChildViewById(rootView, id);
      if (tvRest == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new ActivityCropAudioBinding((LinearLayout) rootView, audioImage, editAudio, fileName,
          fileSize, imagePlay, layoutAudioEdit, tvCrop, tvDuration, tvPlayedTimer, tvRest);
    }
    // getResourceName yields the full name in the form package:id/entry, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
