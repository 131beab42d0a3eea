/*
 * Gives typed access to fourteen children found by id in the activity_video_to_text layout, plus
 * the root. The inflate methods build that tree and pass its root to bind. bind looks each view up
 * in a fixed order, wraps the included title bar in its own binding, and passes everything to the
 * private constructor. Only these final references are stored, so the object never re-reads the
 * tree. A missing id, or a root that is not a RelativeLayout, makes bind throw.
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

import com.model.common.databinding.AppTitleBarBinding;
import com.model.recording.R;

public final class ActivityVideoToTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addBtn;

  @NonNull
  public final RelativeLayout addBtnInside;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final ImageView addLine;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView custom1;

  @NonNull
  public final TextView custom2;

  /**
   * Binding for the included title bar from the com.model.common package; the bar's inner views
   * are reached through it.
   */
  @NonNull
  public final AppTitleBarBinding layoutBar;

  /**
   * Same object as rootView, taken from the root rather than by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout urlBtn;

  @NonNull
  public final TextView urlCommitBtn;

  @NonNull
  public final LinearLayout urlLayout;

  @NonNull
  public final ImageView urlLine;

  @NonNull
  public final TextView urlText;

  /**
   * The one editable text field here; the other text fields are plain TextViews.
   */
  @NonNull
  public final EditText videoUrlEdit;

  /**
   * Private: instances come only from bind, after each argument has been found non-null.
   */
  private ActivityVideoToTextBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addBtn, @NonNull RelativeLayout addBtnInside,
      @NonNull LinearLayout addLayout, @NonNull ImageView addLine, @NonNull TextView addText,
      @NonNull TextView custom1, @NonNull TextView custom2, @NonNull AppTitleBarBinding layoutBar,
      @NonNull RelativeLayout main, @NonNull LinearLayout urlBtn, @NonNull TextView urlCommitBtn,
      @NonNull LinearLayout urlLayout, @NonNull ImageView urlLine, @NonNull TextView urlText,
      @NonNull EditText videoUrlEdit) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.addBtnInside = addBtnInside;
    this.addLayout = addLayout;
    this.addLine = addLine;
    this.addText = addText;
    this.custom1 = custom1;
    this.custom2 = custom2;
    this.layoutBar = layoutBar;
    this.main = main;
    this.urlBtn = urlBtn;
    this.urlCommitBtn = urlCommitBtn;
    this.urlLayout = urlLayout;
    this.urlLine = urlLine;
    this.urlText = urlText;
    this.videoUrlEdit = videoUrlEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoToTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoToTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs. A parent
    // passed here only supplies layout params. Attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_video_to_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoToTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error path below.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. Example: if custom_2 and url_line are both absent, the checks stop at custom_2,
    // url_line is never searched, and the error names custom_2.
    missingId: {
      id = R.id.add_btn;
      LinearLayout addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.add_btn_inside;
      RelativeLayout addBtnInside = ViewBindings.findChildViewById(rootView, id);
      if (addBtnInside == null) {
        break missingId;
      }

      id = R.id.add_layout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.add_line;
      ImageView addLine = ViewBindings.findChildViewById(rootView, id);
      if (addLine == null) {
        break missingId;
      }

      id = R.id.add_text;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.custom_1;
      TextView custom1 = ViewBindings.findChildViewById(rootView, id);
      if (custom1 == null) {
        break missingId;
      }

      id = R.id.custom_2;
      TextView custom2 = ViewBindings.findChildViewById(rootView, id);
      if (custom2 == null) {
        break missingId;
      }

      id = R.id.layout_bar;
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // Built only once layout_bar was found, so a missing container is reported before the nested
      // bind runs.
      AppTitleBarBinding binding_layoutBar = AppTitleBarBinding.bind(layoutBar);

      // Throws ClassCastException if the root is not a RelativeLayout, even though every earlier
      // lookup succeeded.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.url_btn;
      LinearLayout urlBtn = ViewBindings.findChildViewById(rootView, id);
      if (urlBtn == null) {
        break missingId;
      }

      id = R.id.url_commit_btn;
      TextView urlCommitBtn = ViewBindings.findChildViewById(rootView, id);
      if (urlCommitBtn == null) {
        break missingId;
      }

      id = R.id.url_layout;
      LinearLayout urlLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlLayout == null) {
        break missingId;
      }

      id = R.id.url_line;
      ImageView urlLine = ViewBindings.findChildViewById(rootView, id);
      if (urlLine == null) {
        break missingId;
      }

      id = R.id.url_text;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.video_url_edit;
      EditText videoUrlEdit = ViewBindings.findChildViewById(rootView, id);
      if (videoUrlEdit == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded.
      return new ActivityVideoToTextBinding((RelativeLayout) rootView, addBtn, addBtnInside,
          addLayout, addLine, addText, custom1, custom2, binding_layoutBar, main, urlBtn,
          urlCommitBtn, urlLayout, urlLine, urlText, videoUrlEdit);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
