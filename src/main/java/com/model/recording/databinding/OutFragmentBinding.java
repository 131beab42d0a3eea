/*
 * Wraps the view tree of R.layout.out_fragment: a RelativeLayout root with a TextView (commit_btn)
 * and a RecyclerView (data_rc). Callers use an inflate overload or call bind on an existing view.
 * bind resolves both children and only then builds the binding, so every field refers to a view in
 * that tree.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.recording.R;

public final class OutFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commitBtn;

  @NonNull
  public final RecyclerView dataRc;

  private OutFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView commitBtn,
      @NonNull RecyclerView dataRc) {
    this.rootView = rootView;
    this.commitBtn = commitBtn;
    this.dataRc = dataRc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the out_fragment root itself.
    // Attachment, when requested, happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.out_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.commit_btn;
      TextView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.data_rc;
      RecyclerView dataRc = ViewBindings.findChildViewById(rootView, id);
      if (dataRc == null) {
        break missingId;
      }

      return new OutFragmentBinding((RelativeLayout) rootView, commitBtn, dataRc);
    }
    // This is reached only through the break. getResourceName turns the failing int id into its
    // full resource name for the message; for example, a missing data_rc yields a name ending in
    // id/data_rc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
