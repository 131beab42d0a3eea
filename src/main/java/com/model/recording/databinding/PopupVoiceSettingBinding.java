/*
 * Wraps the view tree of R.layout.popup_voice_setting, a LinearLayout root with twenty required
 * children: four SeekBars, nine ImageViews and seven TextViews. inflate builds the tree and passes
 * it to bind. bind resolves every child by id in alphabetical order of the id names and throws at
 * the first one it cannot find. A binding is returned only when all twenty views are set.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class PopupVoiceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bgm, pitch, speed and volume Number TextViews share a prefix with seekBgm, seekPitch,
   * seekSpeed and seekVolume. This class only stores the references and attaches no listeners, so
   * moving a SeekBar changes no TextView through this binding.
   */
  @NonNull
  public final TextView bgmNumber;

  @NonNull
  public final TextView chooseOver;

  @NonNull
  public final ImageView closePopup;

  /**
   * The add and reduce ImageViews come in four pairs, one for each SeekBar prefix. Like every
   * other field, each is a plain reference into the inflated tree, fixed at construction.
   */
  @NonNull
  public final ImageView imageBgmAdd;

  @NonNull
  public final ImageView imageBgmReduce;

  @NonNull
  public final ImageView imagePitchAdd;

  @NonNull
  public final ImageView imagePitchReduce;

  @NonNull
  public final ImageView imageSpeedAdd;

  @NonNull
  public final ImageView imageSpeedReduce;

  @NonNull
  public final ImageView imageVolumeAdd;

  @NonNull
  public final ImageView imageVolumeReduce;

  @NonNull
  public final TextView outMp3;

  @NonNull
  public final TextView outRaw;

  @NonNull
  public final TextView pitchNumber;

  /**
   * The binding never reads or sets the range or progress of any SeekBar. Whatever the layout
   * declares stays in effect until other code changes it.
   */
  @NonNull
  public final SeekBar seekBgm;

  @NonNull
  public final SeekBar seekPitch;

  @NonNull
  public final SeekBar seekSpeed;

  @NonNull
  public final SeekBar seekVolume;

  @NonNull
  public final TextView speedNumber;

  @NonNull
  public final TextView volumeNumber;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every argument. Its twenty parameters follow the same order as the lookups in bind, and the
   * final call passes them in that order.
   */
  private PopupVoiceSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView bgmNumber,
      @NonNull TextView chooseOver, @NonNull ImageView closePopup, @NonNull ImageView imageBgmAdd,
      @NonNull ImageView imageBgmReduce, @NonNull ImageView imagePitchAdd,
      @NonNull ImageView imagePitchReduce, @NonNull ImageView imageSpeedAdd,
      @NonNull ImageView imageSpeedReduce, @NonNull ImageView imageVolumeAdd,
      @NonNull ImageView imageVolumeReduce, @NonNull TextView outMp3, @NonNull TextView outRaw,
      @NonNull TextView pitchNumber, @NonNull SeekBar seekBgm, @NonNull SeekBar seekPitch,
      @NonNull SeekBar seekSpeed, @NonNull SeekBar seekVolume, @NonNull TextView speedNumber,
      @NonNull TextView volumeNumber) {
    this.rootView = rootView;
    this.bgmNumber = bgmNumber;
    this.chooseOver = chooseOver;
    this.closePopup = closePopup;
    this.imageBgmAdd = imageBgmAdd;
    this.imageBgmReduce = imageBgmReduce;
    this.imagePitchAdd = imagePitchAdd;
    this.imagePitchReduce = imagePitchReduce;
    this.imageSpeedAdd = imageSpeedAdd;
    this.imageSpeedReduce = imageSpeedReduce;
    this.imageVolumeAdd = imageVolumeAdd;
    this.imageVolumeReduce = imageVolumeReduce;
    this.outMp3 = outMp3;
    this.outRaw = outRaw;
    this.pitchNumber = pitchNumber;
    this.seekBgm = seekBgm;
    this.seekPitch = seekPitch;
    this.seekSpeed = seekSpeed;
    this.seekVolume = seekVolume;
    this.speedNumber = speedNumber;
    this.volumeNumber = volumeNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVoiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVoiceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes root the popup_voice_setting root even when a parent
    // is given. Attaching through addView below requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.popup_voice_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVoiceSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // id is reassigned before each lookup. For example, if only seek_pitch is missing, the first
      // fifteen lookups succeed and id equals R.id.seek_pitch when control leaves the block, so
      // the remaining four lookups never run.
      id = R.id.bgm_number;
      TextView bgmNumber = ViewBindings.findChildViewById(rootView, id);
      if (bgmNumber == null) {
        break missingId;
      }

      id = R.id.choose_over;
      TextView chooseOver = ViewBindings.findChildViewById(rootView, id);
      if (chooseOver == null) {
        break missingId;
      }

      id = R.id.close_popup;
      ImageView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      id = R.id.image_bgm_add;
      ImageView imageBgmAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageBgmAdd == null) {
        break missingId;
      }

      id = R.id.image_bgm_reduce;
      ImageView imageBgmReduce = ViewBindings.findChildViewById(rootView, id);
      if (imageBgmReduce == null) {
        break missingId;
      }

      id = R.id.image_pitch_add;
      ImageView imagePitchAdd = ViewBindings.findChildViewById(rootView, id);
      if (imagePitchAdd == null) {
        break missingId;
      }

      id = R.id.image_pitch_reduce;
      ImageView imagePitchReduce = ViewBindings.findChildViewById(rootView, id);
      if (imagePitchReduce == null) {
        break missingId;
      }

      id = R.id.image_speed_add;
      ImageView imageSpeedAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageSpeedAdd == null) {
        break missingId;
      }

      id = R.id.image_speed_reduce;
      ImageView imageSpeedReduce = ViewBindings.findChildViewById(rootView, id);
      if (imageSpeedReduce == null) {
        break missingId;
      }

      id = R.id.image_volume_add;
      ImageView imageVolumeAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageVolumeAdd == null) {
        break missingId;
      }

      id = R.id.image_volume_reduce;
      ImageView imageVolumeReduce = ViewBindings.findChildViewById(rootView, id);
      if (imageVolumeReduce == null) {
        break missingId;
      }

      id = R.id.out_mp3;
      TextView outMp3 = ViewBindings.findChildViewById(rootView, id);
      if (outMp3 == null) {
        break missingId;
      }

      id = R.id.out_raw;
      TextView outRaw = ViewBindings.findChildViewById(rootView, id);
      if (outRaw == null) {
        break missingId;
      }

      id = R.id.pitch_number;
      TextView pitchNumber = ViewBindings.findChildViewById(rootView, id);
      if (pitchNumber == null) {
        break missingId;
      }

      id = R.id.seek_bgm;
      // findChildViewById is generic, and its return type is inferred from the SeekBar variable. A
      // view with this id but of another type therefore throws ClassCastException at this
      // assignment instead of being reported as missing.
      SeekBar seekBgm = ViewBindings.findChildViewById(rootView, id);
      if (seekBgm == null) {
        break missingId;
      }

      id = R.id.seek_pitch;
      SeekBar seekPitch = ViewBindings.findChildViewById(rootView, id);
      if (seekPitch == null) {
        break missingId;
      }

      id = R.id.seek_speed;
      SeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      id = R.id.seek_volume;
      SeekBar seekVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekVolume == null) {
        break missingId;
      }

      id = R.id.speed_number;
      TextView speedNumber = ViewBindings.findChildViewById(rootView, id);
      if (speedNumber == null) {
        break missingId;
      }

      id = R.id.volume_number;
      TextView volumeNumber = ViewBindings.findChildViewById(rootView, id);
      if (volumeNumber == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty lookups succeed. A layout whose top
      // element is another type throws ClassCastException here, not the missing-view exception.
      return new PopupVoiceSettingBinding((LinearLayout) rootView, bgmNumber, chooseOver,
          closePopup, imageBgmAdd, imageBgmReduce, imagePitchAdd, imagePitchReduce, imageSpeedAdd,
          imageSpeedReduce, imageVolumeAdd, imageVolumeReduce, outMp3, outRaw, pitchNumber, seekBgm,
          seekPitch, seekSpeed, seekVolume, speedNumber, volumeNumber);
    }
    // getResourceName resolves id against this app's resources. Every value assigned to id above
    // comes from R, so the name lookup has a real entry to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
