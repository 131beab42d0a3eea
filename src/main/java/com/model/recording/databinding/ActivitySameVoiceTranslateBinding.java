/*
 * Gives typed access to the views of the activity_same_voice_translate layout. Both inflate
 * methods build the view tree and pass its root to bind. bind finds each required child by id,
 * wraps the two included sections in their own binding objects, and hands everything to the
 * private constructor. The object holds only final references and never re-reads the tree. If the
 * root is not a LinearLayout, or any listed id is absent, bind throws instead of returning a
 * partly filled binding.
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

import me.xfans.lib.voicewaveview.VoiceWaveView;

public final class ActivitySameVoiceTranslateBinding implements ViewBinding {
  /**
   * Top of the bound tree; getRoot returns it, and layoutParent refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editContent;

  @NonNull
  public final ImageView imageTips;

  @NonNull
  public final ImageView imageVoiceStatus;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Binding for the included language chooser; its inner views are reached through this object,
   * since this class keeps no direct fields for them.
   */
  @NonNull
  public final LayoutChooseLanguageBinding layoutLanguage;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout layoutTips;

  @NonNull
  public final RelativeLayout layoutTranslate;

  @NonNull
  public final LayoutVoiceTipsBinding layoutVoiceTips;

  @NonNull
  public final TextView translateContent;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final VoiceWaveView voiceWaveView0;

  /**
   * Private, so every instance comes from bind, after each argument has been found non-null.
   */
  private ActivitySameVoiceTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView editContent, @NonNull ImageView imageTips,
      @NonNull ImageView imageVoiceStatus, @NonNull LinearLayout layoutBottom,
      @NonNull LayoutChooseLanguageBinding layoutLanguage, @NonNull LinearLayout layoutParent,
      @NonNull LinearLayout layoutTips, @NonNull RelativeLayout layoutTranslate,
      @NonNull LayoutVoiceTipsBinding layoutVoiceTips, @NonNull TextView translateContent,
      @NonNull TextView tvCopy, @NonNull VoiceWaveView voiceWaveView0) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.imageTips = imageTips;
    this.imageVoiceStatus = imageVoiceStatus;
    this.layoutBottom = layoutBottom;
    this.layoutLanguage = layoutLanguage;
    this.layoutParent = layoutParent;
    this.layoutTips = layoutTips;
    this.layoutTranslate = layoutTranslate;
    this.layoutVoiceTips = layoutVoiceTips;
    this.translateContent = translateContent;
    this.tvCopy = tvCopy;
    this.voiceWaveView0 = voiceWaveView0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySameVoiceTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySameVoiceTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root and not the parent,
    // which bind needs. A parent given here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_same_voice_translate, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySameVoiceTranslateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if image_tips and tv_copy are both absent, the checks stop at image_tips
    // and only that name is reported.
    missingId: {
      id = R.id.edit_content;
      TextView editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.image_tips;
      ImageView imageTips = ViewBindings.findChildViewById(rootView, id);
      if (imageTips == null) {
        break missingId;
      }

      id = R.id.image_voice_status;
      ImageView imageVoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageVoiceStatus == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_language;
      View layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }
      // Built only after its container was found, so a missing container is reported before the
      // nested bind runs.
      LayoutChooseLanguageBinding binding_layoutLanguage = LayoutChooseLanguageBinding.bind(layoutLanguage);

      // No id lookup is made here: the root itself is the parent layout. This cast throws
      // ClassCastException if the inflated root is another type.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.layout_tips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.layout_translate;
      RelativeLayout layoutTranslate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTranslate == null) {
        break missingId;
      }

      id = R.id.layout_voice_tips;
      View layoutVoiceTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutVoiceTips == null) {
        break missingId;
      }
      LayoutVoiceTipsBinding binding_layoutVoiceTips = LayoutVoiceTipsBinding.bind(layoutVoiceTips);

      id = R.id.translate_content;
      TextView translateContent = ViewBindings.findChildViewById(rootView, id);
      if (translateContent == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.voiceWaveView0;
      VoiceWaveView voiceWaveView0 = ViewBindings.findChildViewById(rootView, id);
      if (voiceWaveView0 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their view.
      return new ActivitySameVoiceTranslateBinding((LinearLayout) rootView, editContent, imageTips,
          imageVoiceStatus, layoutBottom, binding_layoutLanguage, layoutParent, layoutTips,
          layoutTranslate, binding_layoutVoiceTips, translateContent, tvCopy, voiceWaveView0);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception text says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
