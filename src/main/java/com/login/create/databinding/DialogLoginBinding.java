/*
 * Gives typed access to the login dialog's views: a ConstraintLayout root holding a privacy
 * checkbox with its text, a close image, a title, two login areas, WeChat text, and an included
 * block bound through LayoutOtherLoginOtherBinding. bind looks up each child and builds the nested
 * binding as soon as its root is found. It throws on the first missing child, so a returned
 * instance is fully populated.
 */
package com.login.create.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.login.create.R;

public final class DialogLoginBinding implements ViewBinding {
  /**
   * Dialog root returned by getRoot; unlike in DialogLoginNewBinding, it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox idLoginCheck;

  @NonNull
  public final TextView idLoginCheckTv;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ConstraintLayout layoutLogin;

  @NonNull
  public final ConstraintLayout layoutLoginWeChat;

  @NonNull
  public final LinearLayout layoutPrivacy;

  /**
   * A nested binding rather than a view; its own views are reached through it, and its root is the
   * view found under other_login.
   */
  @NonNull
  public final LayoutOtherLoginOtherBinding otherLogin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWeChat;

  private DialogLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox idLoginCheck, @NonNull TextView idLoginCheckTv,
      @NonNull ImageView imageClose, @NonNull ConstraintLayout layoutLogin,
      @NonNull ConstraintLayout layoutLoginWeChat, @NonNull LinearLayout layoutPrivacy,
      @NonNull LayoutOtherLoginOtherBinding otherLogin, @NonNull TextView tvTitle,
      @NonNull TextView tvWeChat) {
    this.rootView = rootView;
    this.idLoginCheck = idLoginCheck;
    this.idLoginCheckTv = idLoginCheckTv;
    this.imageClose = imageClose;
    this.layoutLogin = layoutLogin;
    this.layoutLoginWeChat = layoutLoginWeChat;
    this.layoutPrivacy = layoutPrivacy;
    this.otherLogin = otherLogin;
    this.tvTitle = tvTitle;
    this.tvWeChat = tvWeChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters. Attaching is done by the addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that the error path after the block can name
    // whichever view was missing first.
    missingId: {
      id = R.id.idLoginCheck;
      AppCompatCheckBox idLoginCheck = ViewBindings.findChildViewById(rootView, id);
      if (idLoginCheck == null) {
        break missingId;
      }

      id = R.id.idLoginCheckTv;
      TextView idLoginCheckTv = ViewBindings.findChildViewById(rootView, id);
      if (idLoginCheckTv == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.layout_login;
      ConstraintLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_login_we_chat;
      ConstraintLayout layoutLoginWeChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginWeChat == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      LinearLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.other_login;
      // Fetched as a plain View because it is handed to the nested binding's bind rather than
      // stored.
      View otherLogin = ViewBindings.findChildViewById(rootView, id);
      if (otherLogin == null) {
        break missingId;
      }
      // Built straight after the lookup, before tv_title is checked. Anything this nested bind
      // throws propagates out of this method unchanged, and the id variable is not involved.
      LayoutOtherLoginOtherBinding binding_otherLogin = LayoutOtherLoginOtherBinding.bind(otherLogin);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_we_chat;
      TextView tvWeChat = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChat == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is cast to ConstraintLayout here, so
      // another root type throws ClassCastException.
      return new DialogLoginBinding((ConstraintLayout) rootView, idLoginCheck, idLoginCheckTv,
          imageClose, layoutLogin, layoutLoginWeChat, layoutPrivacy, binding_otherLogin, tvTitle,
          tvWeChat);
    }
    // For example, if tv_we_chat is absent, id holds R.id.tv_we_chat and the message ends with its
    // full name, in the form package:id/tv_we_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
