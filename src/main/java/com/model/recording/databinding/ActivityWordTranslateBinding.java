/*
 * Wraps the inflated word-translation screen: two ClearEditText fields, three text views and the
 * root LinearLayout, which is also exposed as parentContain. inflate builds the tree from the
 * layout resource and passes it to bind. bind checks the required children in a fixed order and
 * either returns a binding with final references or throws, naming the first ID it could not find.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.utils.weight.ClearEditText;
import com.model.recording.R;

public final class ActivityWordTranslateBinding implements ViewBinding {
  /**
   * Root of the tree; the same object is stored again in parentContain.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText editContent;

  @NonNull
  public final TextView endMore;

  @NonNull
  public final TextView fromMore;

  @NonNull
  public final LinearLayout parentContain;

  @NonNull
  public final TextView startTranslate;

  @NonNull
  public final ClearEditText translateContent;

  /**
   * Private; instances come only from bind, after every argument has been found.
   */
  private ActivityWordTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText editContent, @NonNull TextView endMore, @NonNull TextView fromMore,
      @NonNull LinearLayout parentContain, @NonNull TextView startTranslate,
      @NonNull ClearEditText translateContent) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.endMore = endMore;
    this.fromMore = fromMore;
    this.parentContain = parentContain;
    this.startTranslate = startTranslate;
    this.translateContent = translateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params; when
   * attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityWordTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_word_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in order, updating id before each lookup so a failed lookup can break
   * out with that ID.
   */
  @NonNull
  public static ActivityWordTranslateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.edit_content;
      ClearEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.end_more;
      TextView endMore = ViewBindings.findChildViewById(rootView, id);
      if (endMore == null) {
        break missingId;
      }

      id = R.id.from_more;
      TextView fromMore = ViewBindings.findChildViewById(rootView, id);
      if (fromMore == null) {
        break missingId;
      }

      // parentContain is the root itself, taken by cast because findChildViewById does not return
      // the view it is called on; a root of another type throws a ClassCastException.
      LinearLayout parentContain = (LinearLayout) rootView;

      id = R.id.start_translate;
      TextView startTranslate = ViewBindings.findChildViewById(rootView, id);
      if (startTranslate == null) {
        break missingId;
      }

      id = R.id.translate_content;
      ClearEditText translateContent = ViewBindings.findChildViewById(rootView, id);
      if (translateContent == null) {
        break missingId;
      }

      return new ActivityWordTranslateBinding((LinearLayout) rootView, editContent, endMore,
          fromMore, parentContain, startTranslate, translateContent);
    }
    // Reached only through a break; the message carries the resource name of the first missing ID,
    // such as the edit_content entry if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
