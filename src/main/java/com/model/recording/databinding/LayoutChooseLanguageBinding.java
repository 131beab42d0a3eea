/*
 * Binds the layout_choose_language layout, whose root is a LinearLayout. inflate builds the tree
 * and passes the root to bind. bind finds the change_translate image and the translate_from and
 * translate_to texts by id, keeping them with the root. It either returns a complete binding or
 * throws naming the first absent view.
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

public final class LayoutChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeTranslate;

  @NonNull
  public final TextView translateFrom;

  @NonNull
  public final TextView translateTo;

  private LayoutChooseLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changeTranslate, @NonNull TextView translateFrom,
      @NonNull TextView translateTo) {
    this.rootView = rootView;
    this.changeTranslate = changeTranslate;
    this.translateFrom = translateFrom;
    this.translateTo = translateTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater give the root that parent's layout parameters. The addView below
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChooseLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this order, and id is set before each lookup, so a failure reports the
    // first missing one.
    missingId: {
      id = R.id.change_translate;
      ImageView changeTranslate = ViewBindings.findChildViewById(rootView, id);
      if (changeTranslate == null) {
        break missingId;
      }

      id = R.id.translate_from;
      TextView translateFrom = ViewBindings.findChildViewById(rootView, id);
      if (translateFrom == null) {
        break missingId;
      }

      id = R.id.translate_to;
      TextView translateTo = ViewBindings.findChildViewById(rootView, id);
      if (translateTo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutChooseLanguageBinding((LinearLayout) rootView, changeTranslate,
          translateFrom, translateTo);
    }
    // Example: a tree lacking translate_to breaks at the last step, and the message ends with the
    // resource name for R.id.translate_to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
