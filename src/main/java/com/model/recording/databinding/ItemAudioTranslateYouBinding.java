/*
 * Wraps another translation item layout with the same eight children as the other item bindings:
 * two images, four text views and two inner LinearLayouts, under a LinearLayout root. The inflate
 * overloads create the tree from the layout resource and call bind. bind resolves each child
 * beneath the root in a fixed order. It returns a binding with final references, or throws with
 * the resource name of the first ID not found.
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

public final class ItemAudioTranslateYouBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; another root type throws a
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
   * Private; only bind constructs instances, and only after every lookup succeeded.
   */
  private ItemAudioTranslateYouBinding(@NonNull LinearLayout rootView,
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
  public static ItemAudioTranslateYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root always inflates with attachToRoot false and takes layout params from the parent. It
   * is added by hand only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemAudioTranslateYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_translate_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is overwritten before each lookup, so when a lookup returns null and breaks out of the
   * labeled block, id identifies exactly that view.
   */
  @NonNull
  public static ItemAudioTranslateYouBinding bind(@NonNull View rootView) {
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
      // If the view under this ID is not a LinearLayout, the assignment throws a
      // ClassCastException instead of reporting a missing view.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      // Only reached when all eight children were found.
      return new ItemAudioTranslateYouBinding((LinearLayout) rootView, imageMore, imagePlay,
          itemCopy, itemDelete, itemTranslate, itemWord, layoutContent, layoutMore);
    }
    // Reached only through a break; the exception message carries the resource name of the first
    // missing ID, such as the image_play entry if that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
