/*
 * Binds the audio translate screen's layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and builds the nested language-picker
 * binding. bind then either returns a filled binding or throws, naming the first id it could not
 * find. The root LinearLayout is exposed both through getRoot and as parentContain.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

import me.xfans.lib.voicewaveview.VoiceWaveView;

public final class ActivityAudioTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included language-picker layout, built in bind from the view with id
   * layout_language.
   */
  @NonNull
  public final LayoutChooseLanguageBinding layoutLanguage;

  /**
   * The same view as the root; bind assigns it from rootView rather than by a lookup.
   */
  @NonNull
  public final LinearLayout parentContain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout speakChinese;

  @NonNull
  public final TextView speakChineseText;

  @NonNull
  public final RelativeLayout speakEnglish;

  @NonNull
  public final TextView speakEnglishText;

  @NonNull
  public final ImageView vipTips;

  @NonNull
  public final VoiceWaveView waveView;

  private ActivityAudioTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutChooseLanguageBinding layoutLanguage,
      @NonNull LinearLayout parentContain, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout speakChinese, @NonNull TextView speakChineseText,
      @NonNull RelativeLayout speakEnglish, @NonNull TextView speakEnglishText,
      @NonNull ImageView vipTips, @NonNull VoiceWaveView waveView) {
    this.rootView = rootView;
    this.layoutLanguage = layoutLanguage;
    this.parentContain = parentContain;
    this.recyclerView = recyclerView;
    this.speakChinese = speakChinese;
    this.speakChineseText = speakChineseText;
    this.speakEnglish = speakEnglish;
    this.speakEnglishText = speakEnglishText;
    this.vipTips = vipTips;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from defaults rather than from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true the view is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_audio_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioTranslateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.layout_language;
      View layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }
      // The nested bind runs its own checks and may throw for a missing view inside the included
      // layout.
      LayoutChooseLanguageBinding binding_layoutLanguage = LayoutChooseLanguageBinding.bind(layoutLanguage);

      // The root itself must be a LinearLayout; any other root type fails this cast.
      LinearLayout parentContain = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.speak_chinese;
      RelativeLayout speakChinese = ViewBindings.findChildViewById(rootView, id);
      if (speakChinese == null) {
        break missingId;
      }

      id = R.id.speak_chinese_text;
      TextView speakChineseText = ViewBindings.findChildViewById(rootView, id);
      if (speakChineseText == null) {
        break missingId;
      }

      id = R.id.speak_english;
      RelativeLayout speakEnglish = ViewBindings.findChildViewById(rootView, id);
      if (speakEnglish == null) {
        break missingId;
      }

      id = R.id.speak_english_text;
      TextView speakEnglishText = ViewBindings.findChildViewById(rootView, id);
      if (speakEnglishText == null) {
        break missingId;
      }

      id = R.id.vip_tips;
      ImageView vipTips = ViewBindings.findChildViewById(rootView, id);
      if (vipTips == null) {
        break missingId;
      }

      id = R.id.wave_view;
      VoiceWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ActivityAudioTranslateBinding((LinearLayout) rootView, binding_layoutLanguage,
          parentContain, recyclerView, speakChinese, speakChineseText, speakEnglish,
          speakEnglishText, vipTips, waveView);
    }
    // For example, if every view up to speak_english is found but speak_english_text is not, id
    // still holds R.id.speak_english_text, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
