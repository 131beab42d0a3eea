/*
 * Binds the file import screen's layout to typed fields. inflate creates the view tree and hands
 * it to bind, which looks up each required child by id and binds the included title bar through
 * AppTitleBarBinding. If a view cannot be found, bind fails with the resource name of the first
 * missing id.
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

public final class ActivityFileImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView filePath;

  @NonNull
  public final TextView inputBtn;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView suffix;

  /**
   * Binding of the included title bar, so its views are reached as titleLayout.titleName and the
   * like.
   */
  @NonNull
  public final AppTitleBarBinding titleLayout;

  private ActivityFileImportBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileName,
      @NonNull TextView filePath, @NonNull TextView inputBtn, @NonNull RelativeLayout main,
      @NonNull TextView size, @NonNull TextView suffix,
      @NonNull AppTitleBarBinding titleLayout) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.filePath = filePath;
    this.inputBtn = inputBtn;
    this.main = main;
    this.size = size;
    this.suffix = suffix;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileImportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so bind receives the layout root
    // itself; passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileImportBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_path;
      TextView filePath = ViewBindings.findChildViewById(rootView, id);
      if (filePath == null) {
        break missingId;
      }

      id = R.id.input_btn;
      TextView inputBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputBtn == null) {
        break missingId;
      }

      // main is the root view itself, so it needs no lookup; the root must be a RelativeLayout or
      // this cast throws.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind throws the same missing-view error if any title bar child is absent.
      AppTitleBarBinding binding_titleLayout = AppTitleBarBinding.bind(titleLayout);

      return new ActivityFileImportBinding((RelativeLayout) rootView, fileName, filePath, inputBtn,
          main, size, suffix, binding_titleLayout);
    }
    // id still holds the last id tried, which is the missing one, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
