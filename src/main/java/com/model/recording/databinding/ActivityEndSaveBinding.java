/*
 * Binds the end-save screen, whose views show a file's name and size, offer export to PDF, TXT and
 * Word, and offer sharing. inflate builds the tree from R.layout.activity_end_save and calls bind.
 * bind finds eight child views by id and passes them, with the LinearLayout root, to the private
 * constructor. Callers that inflated the layout themselves can call bind directly and get the same
 * checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

/**
 * Viewbinding class for activity_end_save.xml
 */
public final class ActivityEndSaveBinding implements ViewBinding {
  /**
   * Root of the tree, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView endImage;

  /**
   * 文件名
   */
  @NonNull
  public final TextView fileName;

  /**
   * 文件大小
   */
  @NonNull
  public final TextView fileSize;

  /**
   * 导出PDF
   */
  @NonNull
  public final TextView outPdf;

  /**
   * 导出TXT
   */
  @NonNull
  public final TextView outTxt;

  /**
   * 导出Word
   */
  @NonNull
  public final TextView outWord;

  /**
   * 分享至其他
   */
  @NonNull
  public final TextView shareMore;

  /**
   * 微信
   */
  @NonNull
  public final TextView shareWeChat;

  /**
   * Reached only from bind, after all eight lookups returned non-null views.
   */
  private ActivityEndSaveBinding(@NonNull LinearLayout rootView, @NonNull ImageView endImage,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull TextView outPdf,
      @NonNull TextView outTxt, @NonNull TextView outWord, @NonNull TextView shareMore,
      @NonNull TextView shareWeChat) {
    this.rootView = rootView;
    this.endImage = endImage;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.outPdf = outPdf;
    this.outTxt = outTxt;
    this.outWord = outWord;
    this.shareMore = shareMore;
    this.shareWeChat = shareWeChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a given parent only supplies layout parameters. Attaching
    // happens through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_end_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndSaveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing one
    int id;
    // Lookups run in field order, and the first null one breaks out with id still set to it. So a
    // layout lacking both out_txt and share_more reports only out_txt.
    missingId: {
      id = R.id.end_image;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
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

      id = R.id.out_pdf;
      TextView outPdf = ViewBindings.findChildViewById(rootView, id);
      if (outPdf == null) {
        break missingId;
      }

      id = R.id.out_txt;
      TextView outTxt = ViewBindings.findChildViewById(rootView, id);
      if (outTxt == null) {
        break missingId;
      }

      id = R.id.out_word;
      TextView outWord = ViewBindings.findChildViewById(rootView, id);
      if (outWord == null) {
        break missingId;
      }

      id = R.id.share_more;
      TextView shareMore = ViewBindings.findChildViewById(rootView, id);
      if (shareMore == null) {
        break missingId;
      }

      id = R.id.share_we_chat;
      TextView shareWeChat = ViewBindings.findChildViewById(rootView, id);
      if (shareWeChat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityEndSaveBinding((LinearLayout) rootView, endImage, fileName, fileSize,
          outPdf, outTxt, outWord, shareMore, shareWeChat);
    }
    // The message ends with the resource name of the missing id, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
