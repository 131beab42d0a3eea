/*
 * Binds the general dialog layout: a background container, three button text views (center,
 * negative, positive), a tip, a title and an EditText input, all required under a RelativeLayout
 * root. inflate builds the view tree, and bind resolves each child by id in field order, failing
 * on the first one that is missing.
 */
package com.model.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.R;

public final class DialogNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bkg is looked up among the root's descendants; unlike root-level fields elsewhere, the root
   * itself does not fill it.
   */
  @NonNull
  public final RelativeLayout bkg;

  @NonNull
  public final TextView btnCenter;

  @NonNull
  public final TextView btnSelectNegative;

  @NonNull
  public final TextView btnSelectPositive;

  @NonNull
  public final TextView txtDialogTip;

  @NonNull
  public final TextView txtDialogTitle;

  /**
   * The only editable field; the others are plain TextViews.
   */
  @NonNull
  public final EditText txtInput;

  private DialogNormalBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bkg,
      @NonNull TextView btnCenter, @NonNull TextView btnSelectNegative,
      @NonNull TextView btnSelectPositive, @NonNull TextView txtDialogTip,
      @NonNull TextView txtDialogTitle, @NonNull EditText txtInput) {
    this.rootView = rootView;
    this.bkg = bkg;
    this.btnCenter = btnCenter;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
    this.txtDialogTip = txtDialogTip;
    this.txtDialogTitle = txtDialogTitle;
    this.txtInput = txtInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bkg;
      // Lookups follow this sequence: bkg, btn_center, btn_selectNegative, btn_selectPositive,
      // txt_dialog_tip, txt_dialog_title, txt_input; the first one absent is the id reported.
      RelativeLayout bkg = ViewBindings.findChildViewById(rootView, id);
      if (bkg == null) {
        break missingId;
      }

      id = R.id.btn_center;
      TextView btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btn_selectNegative;
      TextView btnSelectNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectNegative == null) {
        break missingId;
      }

      id = R.id.btn_selectPositive;
      TextView btnSelectPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPositive == null) {
        break missingId;
      }

      id = R.id.txt_dialog_tip;
      TextView txtDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTip == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_input;
      // A view with this id that is not an EditText fails this assignment with ClassCastException
      // rather than the missing-view error.
      EditText txtInput = ViewBindings.findChildViewById(rootView, id);
      if (txtInput == null) {
        break missingId;
      }

      // Casting rootView requires a RelativeLayout root.
      return new DialogNormalBinding((RelativeLayout) rootView, bkg, btnCenter, btnSelectNegative,
          btnSelectPositive, txtDialogTip, txtDialogTitle, txtInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the id held in id at the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
