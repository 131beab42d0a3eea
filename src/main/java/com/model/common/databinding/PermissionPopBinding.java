/*
 * Binds the permission popup layout, a RelativeLayout root that holds required title and content
 * TextViews. inflate builds the tree, and bind verifies both children before returning the
 * wrapper.
 */
package com.model.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.R;

public final class PermissionPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private PermissionPopBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the attach step below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.permission_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionPopBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // content is looked up before title, so with both missing the error names content.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; otherwise the cast throws.
      return new PermissionPopBinding((RelativeLayout) rootView, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message includes the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
