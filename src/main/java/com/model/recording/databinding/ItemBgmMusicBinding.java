/*
 * Wraps a music item layout: four text views under a ConstraintLayout root. inflate builds the
 * tree from the layout resource and passes it to bind. bind looks up the four children in order
 * and returns a binding with final references, or throws naming the first ID it could not find.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class ItemBgmMusicBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; bind casts the root to that type, so another root type throws a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvListen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUses;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private ItemBgmMusicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvListen, @NonNull TextView tvTitle, @NonNull TextView tvUses) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvListen = tvListen;
    this.tvTitle = tvTitle;
    this.tvUses = tvUses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBgmMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only provides layout params; the root is added
   * afterwards only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ItemBgmMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bgm_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first; the first null result breaks out of the labeled block with that ID
   * still in id.
   */
  @NonNull
  public static ItemBgmMusicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_listen;
      TextView tvListen = ViewBindings.findChildViewById(rootView, id);
      if (tvListen == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_uses;
      TextView tvUses = ViewBindings.findChildViewById(rootView, id);
      if (tvUses == null) {
        break missingId;
      }

      return new ItemBgmMusicBinding((ConstraintLayout) rootView, tvContent, tvListen, tvTitle,
          tvUses);
    }
    // Turns the failed ID into its resource name, for example the tv_listen entry if the first
    // three lookups succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
