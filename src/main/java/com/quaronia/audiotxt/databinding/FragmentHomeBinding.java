/*
 * Keeps typed references to the views of the fragment_home layout: a banner, two lists, three
 * images, text views and a nested not-logged-in section. Both inflate overloads pass the inflated
 * root to bind, the only caller of the private constructor. bind requires all ten child ids to
 * exist below a LinearLayout root and fills the final fields once. Because the first absent id is
 * turned into an exception, no instance ever holds a null field.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.utils.weight.BannerView;
import com.quaronia.audiotxt.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Shares its object with layoutHome; getRoot returns it as a LinearLayout, narrowing the
   * ViewBinding return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final RecyclerView fileRv;

  @NonNull
  public final TextView goLogin;

  @NonNull
  public final ImageView imagePen;

  @NonNull
  public final ImageView imageReal;

  @NonNull
  public final ImageView imageVip;

  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutNotLogin;

  @NonNull
  public final RecyclerView recyclerFunction;

  @NonNull
  public final TextView tvAllFile;

  @NonNull
  public final TextView tvPermission;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull BannerView bannerView,
      @NonNull RecyclerView fileRv, @NonNull TextView goLogin, @NonNull ImageView imagePen,
      @NonNull ImageView imageReal, @NonNull ImageView imageVip, @NonNull LinearLayout layoutHome,
      @NonNull LinearLayout layoutNotLogin, @NonNull RecyclerView recyclerFunction,
      @NonNull TextView tvAllFile, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.fileRv = fileRv;
    this.goLogin = goLogin;
    this.imagePen = imagePen;
    this.imageReal = imageReal;
    this.imageVip = imageVip;
    this.layoutHome = layoutHome;
    this.layoutNotLogin = layoutNotLogin;
    this.recyclerFunction = recyclerFunction;
    this.tvAllFile = tvAllFile;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no layout params from a container and stays detached,
    // so the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater; the explicit addView below
    // does the attaching, which means parent must be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves in id the first view that could
    // not be found; the lookups run in field-name order, and only the first failure is ever
    // reported.
    missingId: {
      id = R.id.banner_view;
      // findChildViewById returns null only when no view below the root has this id; a match of
      // another class makes this assignment throw ClassCastException instead of reaching the null
      // check.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.file_rv;
      RecyclerView fileRv = ViewBindings.findChildViewById(rootView, id);
      if (fileRv == null) {
        break missingId;
      }

      id = R.id.go_login;
      TextView goLogin = ViewBindings.findChildViewById(rootView, id);
      if (goLogin == null) {
        break missingId;
      }

      id = R.id.image_pen;
      ImageView imagePen = ViewBindings.findChildViewById(rootView, id);
      if (imagePen == null) {
        break missingId;
      }

      id = R.id.image_real;
      ImageView imageReal = ViewBindings.findChildViewById(rootView, id);
      if (imageReal == null) {
        break missingId;
      }

      id = R.id.image_vip;
      ImageView imageVip = ViewBindings.findChildViewById(rootView, id);
      if (imageVip == null) {
        break missingId;
      }

      // layoutHome is the root itself, not a child lookup, so it needs no id and cannot trigger
      // the missing-view branch; a non-LinearLayout root fails here with ClassCastException.
      LinearLayout layoutHome = (LinearLayout) rootView;

      id = R.id.layout_not_login;
      LinearLayout layoutNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotLogin == null) {
        break missingId;
      }

      id = R.id.recycler_function;
      RecyclerView recyclerFunction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFunction == null) {
        break missingId;
      }

      id = R.id.tv_all_file;
      TextView tvAllFile = ViewBindings.findChildViewById(rootView, id);
      if (tvAllFile == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and layoutHome refer to the same
      // view.
      return new FragmentHomeBinding((LinearLayout) rootView, bannerView, fileRv, goLogin, imagePen,
          imageReal, imageVip, layoutHome, layoutNotLogin, recyclerFunction, tvAllFile,
          tvPermission);
    }
    // Example: if every lookup up to tv_all_file succeeds and tv_permission is absent, id equals
    // R.id.tv_permission and the exception message ends in a name of the form
    // package:id/tv_permission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
