/*
 * Binds the picture-word screen: an EditText for the text content plus four text buttons to copy,
 * edit, save and share it. inflate builds the tree from R.layout.activity_picture_word and calls
 * bind. bind finds the five views by id in order and passes them, with the LinearLayout root, to
 * the private constructor, throwing with the id's name on the first one that is missing.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

/**
 * Viewbinding class for activity_picture_word.xml
 */
public final class ActivityPictureWordBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 复制
   */
  @NonNull
  public final TextView copyWord;

  /**
   * 编辑
   */
  @NonNull
  public final TextView editWord;

  /**
   * 保存
   */
  @NonNull
  public final TextView saveWord;

  /**
   * 分享
   */
  @NonNull
  public final TextView shareWord;

  /**
   * 文字内容
   */
  @NonNull
  public final EditText wordContent;

  /**
   * Reached only from bind, after all five views were found.
   */
  private ActivityPictureWordBinding(@NonNull LinearLayout rootView, @NonNull TextView copyWord,
      @NonNull TextView editWord, @NonNull TextView saveWord, @NonNull TextView shareWord,
      @NonNull EditText wordContent) {
    this.rootView = rootView;
    this.copyWord = copyWord;
    this.editWord = editWord;
    this.saveWord = saveWord;
    this.shareWord = shareWord;
    this.wordContent = wordContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done by addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_picture_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureWordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing one
    int id;
    // The break target: any null lookup jumps past the return to the exception, keeping id at the
    // view that was missing.
    missingId: {
      id = R.id.copy_word;
      TextView copyWord = ViewBindings.findChildViewById(rootView, id);
      if (copyWord == null) {
        break missingId;
      }

      id = R.id.edit_word;
      TextView editWord = ViewBindings.findChildViewById(rootView, id);
      if (editWord == null) {
        break missingId;
      }

      id = R.id.save_word;
      TextView saveWord = ViewBindings.findChildViewById(rootView, id);
      if (saveWord == null) {
        break missingId;
      }

      id = R.id.share_word;
      TextView shareWord = ViewBindings.findChildViewById(rootView, id);
      if (shareWord == null) {
        break missingId;
      }

      id = R.id.word_content;
      // word_content must be an EditText; a plain TextView with this id would fail this assignment
      // with ClassCastException.
      EditText wordContent = ViewBindings.findChildViewById(rootView, id);
      if (wordContent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivityPictureWordBinding((LinearLayout) rootView, copyWord, editWord, saveWord,
          shareWord, wordContent);
    }
    // The error names the missing id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
