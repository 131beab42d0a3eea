/*
 * Wraps a translation item layout with the same child set as ItemAudioTranslateBinding: two
 * images, four text views and two inner LinearLayouts. Here the root is a LinearLayout. inflate
 * builds the tree from the layout resource and passes it to bind. bind finds all eight children
 * beneath the root, in a fixed order, and either returns a binding holding final references or
 * throws, naming the first missing ID.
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

public final class ItemAudioTranslateMineBinding implements ViewBinding {
  /**
   * Typed as LinearLayout; bind casts the root to that type, so a different root type throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Private; instances exist only after bind has found every child.
   */
  private ItemAudioTranslateMineBinding(@NonNull LinearLayout rootView,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioTranslateMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so the parent only supplies layout params. The root is added
   * manually when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static ItemAudioTranslateMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_translate_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which missing ID is reported: id is set before each lookup, and the
   * first null result breaks out of the labeled block.
   */
  @NonNull
  public static ItemAudioTranslateMineBinding bind(@NonNull View rootView) {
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
      // A view with this ID of a type other than LinearLayout throws a ClassCastException at this
      // assignment, not the missing-view exception.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      // Runs only when every lookup returned a view.
      return new ItemAudioTranslateMineBinding((LinearLayout) rootView, imageMore, imagePlay,
          itemCopy, itemDelete, itemTranslate, itemWord, layoutContent, layoutMore);
    }
    // After a break, id holds the ID that failed, and getResourceName turns it into the readable
    // name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
