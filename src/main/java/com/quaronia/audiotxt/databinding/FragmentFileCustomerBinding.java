/*
 * Keeps typed references to the views of the fragment_file_customer layout. Both inflate overloads
 * end in bind, which checks that the root is a LinearLayout and that recycler_file and
 * refresh_layout exist below it, then stores all of them in final fields once. If a view is
 * missing, bind throws a NullPointerException that names its id.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.audiotxt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFileCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFile;

  @NonNull
  public final RecyclerView recyclerFile;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentFileCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFile, @NonNull RecyclerView recyclerFile,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.layoutFile = layoutFile;
    this.recyclerFile = recyclerFile;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root that container's layout params but never attaches it
    // here, so it cannot be added twice; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_file_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself becomes layoutFile, so a root that is not a LinearLayout fails here with a
      // ClassCastException before any lookup runs.
      LinearLayout layoutFile = (LinearLayout) rootView;

      id = R.id.recycler_file;
      RecyclerView recyclerFile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFile == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentFileCustomerBinding((LinearLayout) rootView, layoutFile, recyclerFile,
          refreshLayout);
    }
    // Reached only through a break, so id still holds the lookup that failed: with recycler_file
    // present and refresh_layout absent, the message ends in a name of the form
    // package:id/refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
