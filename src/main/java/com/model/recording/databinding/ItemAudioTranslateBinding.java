/*
 * Wraps one translation item layout whose root is a ConstraintLayout, with two images, four text
 * views and two inner LinearLayouts. The inflate overloads build the tree from the layout resource
 * and defer to bind. bind looks up all eight children beneath the root, in a fixed order, before
 * constructing the instance; none of the exposed fields aliases the root. If any child is absent,
 * no binding is returned and an exception names the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ItemAudioTranslateBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts the root to that type, so a layout with another root
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final TextView itemCopy;

  @NonNull
  public final TextView itemDelete;

  @NonNull
  public final TextView itemTranslate;

  @NonNull
  public final TextView itemWord;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutMore;

  /**
   * Private; bind is the only caller and passes only non-null references.
   */
  private ItemAudioTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageMore, @NonNull ImageView imagePlay, @NonNull TextView itemCopy,
      @NonNull TextView itemDelete, @NonNull TextView itemTranslate, @NonNull TextView itemWord,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutMore) {
    this.rootView = rootView;
    this.imageMore = imageMore;
    this.imagePlay = imagePlay;
    this.itemCopy = itemCopy;
    this.itemDelete = itemDelete;
    this.itemTranslate = itemTranslate;
    this.itemWord = itemWord;
    this.layoutContent = layoutContent;
    this.layoutMore = layoutMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent with attachToRoot false gives the root layout params from that parent
   * without adding it. This matters when a container will add the view itself. addView is called
   * here only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemAudioTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first records its ID in id; the first null result breaks out of the labeled block,
   * so later IDs are never checked once one is missing.
   */
  @NonNull
  public static ItemAudioTranslateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image_more;
      ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_play;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.item_copy;
      TextView itemCopy = ViewBindings.findChildViewById(rootView, id);
      if (itemCopy == null) {
        break missingId;
      }

      id = R.id.item_delete;
      TextView itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_translate;
      TextView itemTranslate = ViewBindings.findChildViewById(rootView, id);
      if (itemTranslate == null) {
        break missingId;
      }

      id = R.id.item_word;
      TextView itemWord = ViewBindings.findChildViewById(rootView, id);
      if (itemWord == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // findChildViewById returns whatever type the assignment asks for, so a view with this ID
      // that is not a LinearLayout fails with a ClassCastException rather than the missing-view
      // error below.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ItemAudioTranslateBinding((ConstraintLayout) rootView, imageMore, imagePlay,
          itemCopy, itemDelete, itemTranslate, itemWord, layoutContent, layoutMore);
    }
    // Converts the failing int ID to its resource name so the message identifies the view, for
    // example the image_more entry if the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
