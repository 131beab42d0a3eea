/*
 * Wraps R.layout.third_fragment, whose binding exposes only its LinearLayout root. No child views
 * are looked up, so bind cannot fail because a child is missing.
 */
package com.model.recording.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.model.recording.R;

public final class ThirdFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ThirdFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.third_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdFragmentBinding bind(@NonNull View rootView) {
    // With no lookups to catch a bad argument, this check is the only validation. A null view
    // throws NullPointerException with the message rootView, and a root that is not a LinearLayout
    // throws ClassCastException on the next statement.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ThirdFragmentBinding((LinearLayout) rootView);
  }
}
