/*
 * Wraps the inflated word-to-audio screen and exposes its child views as final fields: text views,
 * an edit field, a VIP image, a seek bar and a nested title-bar binding. Either inflate overload
 * builds the view tree from the layout resource and hands it to bind. bind resolves every required
 * child by ID and constructs the instance; it can also be called on a tree inflated elsewhere.
 * After construction the references never change, and getRoot returns the same root view each
 * time.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.databinding.AppTitleBarBinding;
import com.model.recording.R;

public final class ActivityWordToAudioBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes this same object again as layoutContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backMusic;

  @NonNull
  public final TextView changeAll;

  @NonNull
  public final TextView clearWord;

  @NonNull
  public final EditText editWord;

  @NonNull
  public final ImageView imageVip;

  /**
   * Not a separate child: bind assigns the cast root here, so this and getRoot() are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final TextView listenTest;

  @NonNull
  public final TextView musicBack;

  @NonNull
  public final TextView playTimer;

  @NonNull
  public final SeekBar seekProgress;

  /**
   * Holds a binding object rather than a view, built by AppTitleBarBinding.bind on the child found
   * under the titiel_bar ID.
   */
  @NonNull
  public final AppTitleBarBinding titielBar;

  @NonNull
  public final TextView voiceSetting;

  @NonNull
  public final TextView voiceTimer;

  @NonNull
  public final TextView voiceType;

  @NonNull
  public final TextView wordNumber;

  @NonNull
  public final TextView wordTemp;

  @NonNull
  public final TextView wordTemplate;

  /**
   * Private, so the only way to get an instance is through bind, which passes only references it
   * has checked for null.
   */
  private ActivityWordToAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView backMusic,
      @NonNull TextView changeAll, @NonNull TextView clearWord, @NonNull EditText editWord,
      @NonNull ImageView imageVip, @NonNull LinearLayout layoutContainer,
      @NonNull TextView listenTest, @NonNull TextView musicBack, @NonNull TextView playTimer,
      @NonNull SeekBar seekProgress, @NonNull AppTitleBarBinding titielBar,
      @NonNull TextView voiceSetting, @NonNull TextView voiceTimer, @NonNull TextView voiceType,
      @NonNull TextView wordNumber, @NonNull TextView wordTemp, @NonNull TextView wordTemplate) {
    this.rootView = rootView;
    this.backMusic = backMusic;
    this.changeAll = changeAll;
    this.clearWord = clearWord;
    this.editWord = editWord;
    this.imageVip = imageVip;
    this.layoutContainer = layoutContainer;
    this.listenTest = listenTest;
    this.musicBack = musicBack;
    this.playTimer = playTimer;
    this.seekProgress = seekProgress;
    this.titielBar = titielBar;
    this.voiceSetting = voiceSetting;
    this.voiceTimer = voiceTimer;
    this.voiceType = voiceType;
    this.wordNumber = wordNumber;
    this.wordTemp = wordTemp;
    this.wordTemplate = wordTemplate;
  }

  /**
   * Typed as LinearLayout because bind casts the root to that type before constructing.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false; the parent, when given, only supplies
   * layout params, and the root is added by hand afterwards. When attachToParent is true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_word_to_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order, writing its ID into id before each lookup. The
   * first lookup that returns null breaks out of the labeled block, so only the first missing view
   * is reported. If every lookup succeeds, the block returns the new binding and the throw below
   * is never reached.
   */
  @NonNull
  public static ActivityWordToAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from anywhere inside lands after this block with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.back_music;
      TextView backMusic = ViewBindings.findChildViewById(rootView, id);
      if (backMusic == null) {
        break missingId;
      }

      id = R.id.change_all;
      TextView changeAll = ViewBindings.findChildViewById(rootView, id);
      if (changeAll == null) {
        break missingId;
      }

      id = R.id.clear_word;
      TextView clearWord = ViewBindings.findChildViewById(rootView, id);
      if (clearWord == null) {
        break missingId;
      }

      id = R.id.edit_word;
      EditText editWord = ViewBindings.findChildViewById(rootView, id);
      if (editWord == null) {
        break missingId;
      }

      id = R.id.image_vip;
      ImageView imageVip = ViewBindings.findChildViewById(rootView, id);
      if (imageVip == null) {
        break missingId;
      }

      // The root itself is the container, and findChildViewById searches only below the root, so
      // the root is taken by cast instead of a lookup. A root that is not a LinearLayout fails
      // here with a ClassCastException.
      LinearLayout layoutContainer = (LinearLayout) rootView;

      id = R.id.listen_test;
      TextView listenTest = ViewBindings.findChildViewById(rootView, id);
      if (listenTest == null) {
        break missingId;
      }

      id = R.id.music_back;
      TextView musicBack = ViewBindings.findChildViewById(rootView, id);
      if (musicBack == null) {
        break missingId;
      }

      id = R.id.play_timer;
      TextView playTimer = ViewBindings.findChildViewById(rootView, id);
      if (playTimer == null) {
        break missingId;
      }

      id = R.id.seek_progress;
      SeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.titiel_bar;
      // The title bar is an included layout: its root view is found first and then handed to its
      // own binding class.
      View titielBar = ViewBindings.findChildViewById(rootView, id);
      if (titielBar == null) {
        break missingId;
      }
      // AppTitleBarBinding.bind checks its own children in turn and can throw before the rest of
      // this method runs.
      AppTitleBarBinding binding_titielBar = AppTitleBarBinding.bind(titielBar);

      id = R.id.voice_setting;
      TextView voiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (voiceSetting == null) {
        break missingId;
      }

      id = R.id.voice_timer;
      TextView voiceTimer = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimer == null) {
        break missingId;
      }

      id = R.id.voice_type;
      TextView voiceType = ViewBindings.findChildViewById(rootView, id);
      if (voiceType == null) {
        break missingId;
      }

      id = R.id.word_number;
      TextView wordNumber = ViewBindings.findChildViewById(rootView, id);
      if (wordNumber == null) {
        break missingId;
      }

      id = R.id.word_temp;
      TextView wordTemp = ViewBindings.findChildViewById(rootView, id);
      if (wordTemp == null) {
        break missingId;
      }

      id = R.id.word_template;
      TextView wordTemplate = ViewBindings.findChildViewById(rootView, id);
      if (wordTemplate == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field; it is the same object already
      // used as layoutContainer.
      return new ActivityWordToAudioBinding((LinearLayout) rootView, backMusic, changeAll,
          clearWord, editWord, imageVip, layoutContainer, listenTest, musicBack, playTimer,
          seekProgress, binding_titielBar, voiceSetting, voiceTimer, voiceType, wordNumber, wordTemp,
          wordTemplate);
    }
    // Runs only after a break. getResourceName turns the int ID into its package:type/name form;
    // for example, if the back_music lookup failed first, the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
