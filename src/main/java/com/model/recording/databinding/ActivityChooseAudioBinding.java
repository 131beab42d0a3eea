/*
 * Binds the choose-audio screen's layout to the typed fields editSearch, layoutFile, layoutFile1,
 * recyclerFile and tvStartEdit. bind looks up each child by id in field order and throws at the
 * first one missing, naming its id. inflate only creates the view tree and passes it to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.databinding.AppTitleBarBinding;
import com.model.recording.R;

public final class ActivityChooseAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editSearch;

  /**
   * Wraps the included title bar; its own views are reached through this nested binding rather
   * than directly.
   */
  @NonNull
  public final AppTitleBarBinding layoutFile;

  /**
   * A LinearLayout found by id layout_file1, separate from the included layoutFile view.
   */
  @NonNull
  public final LinearLayout layoutFile1;

  @NonNull
  public final RecyclerView recyclerFile;

  @NonNull
  public final TextView tvStartEdit;

  private ActivityChooseAudioBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editSearch, @NonNull AppTitleBarBinding layoutFile,
      @NonNull LinearLayout layoutFile1, @NonNull RecyclerView recyclerFile,
      @NonNull TextView tvStartEdit) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.layoutFile = layoutFile;
    this.layoutFile1 = layoutFile1;
    this.recyclerFile = recyclerFile;
    this.tvStartEdit = tvStartEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_audio, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.layout_file;
      // Looked up as a plain View because it is the root of an included layout, then handed to
      // AppTitleBarBinding.bind.
      View layoutFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile == null) {
        break missingId;
      }
      AppTitleBarBinding binding_layoutFile = AppTitleBarBinding.bind(layoutFile);

      id = R.id.layout_file1;
      LinearLayout layoutFile1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFile1 == null) {
        break missingId;
      }

      id = R.id.recycler_file;
      RecyclerView recyclerFile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFile == null) {
        break missingId;
      }

      id = R.id.tv_start_edit;
      TextView tvStartEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEdit == null) {
        break missingId;
      }

      return new ActivityChooseAudioBinding((LinearLayout) rootView, editSearch, binding_layoutFile,
          layoutFile1, recyclerFile, tvStartEdit);
    }
    // id holds the last id tried, which is the one that failed; for instance, a missing
    // tv_start_edit gives a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
