/*
 * Keeps typed references to the views of the fragment_home_new_baidu layout: a banner, a file
 * list, several clickable RelativeLayout entries, images, text views and a not-logged-in section.
 * The two inflate overloads inflate that layout and pass the root to bind. bind resolves eighteen
 * child ids below a LinearLayout root and hands them to the private constructor. Any absent id
 * stops the process with a NullPointerException, so every field of a returned instance is non-null
 * and fixed for its lifetime.
 */
package com.quaronia.audiotxt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.model.common.utils.weight.BannerView;
import com.quaronia.audiotxt.R;

public final class FragmentHomeNewBaiduBinding implements ViewBinding {
  /**
   * Same object as layoutHome; getRoot exposes it, and callers attach or display this view rather
   * than layoutHome.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final RelativeLayout changeBtn;

  @NonNull
  public final RecyclerView fileRv;

  @NonNull
  public final TextView goLogin;

  @NonNull
  public final RelativeLayout homeAudioVideo;

  @NonNull
  public final RelativeLayout homeCrop;

  @NonNull
  public final RelativeLayout homeCut;

  @NonNull
  public final RelativeLayout homeMerge;

  @NonNull
  public final RelativeLayout homeMore;

  @NonNull
  public final RelativeLayout homeVideoWord;

  @NonNull
  public final RelativeLayout homeWordVoice;

  /**
   * In this layout imagePen is a RelativeLayout, unlike the ImageView of the same name in
   * fragment_home, so code written against one binding cannot treat this field as an image view.
   */
  @NonNull
  public final RelativeLayout imagePen;

  @NonNull
  public final ImageView imageVip;

  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final LinearLayout layoutNotLogin;

  @NonNull
  public final NestedScrollView ns;

  @NonNull
  public final TextView tvAllFile;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final RelativeLayout urlBtn;

  private FragmentHomeNewBaiduBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerView, @NonNull RelativeLayout changeBtn,
      @NonNull RecyclerView fileRv, @NonNull TextView goLogin,
      @NonNull RelativeLayout homeAudioVideo, @NonNull RelativeLayout homeCrop,
      @NonNull RelativeLayout homeCut, @NonNull RelativeLayout homeMerge,
      @NonNull RelativeLayout homeMore, @NonNull RelativeLayout homeVideoWord,
      @NonNull RelativeLayout homeWordVoice, @NonNull RelativeLayout imagePen,
      @NonNull ImageView imageVip, @NonNull LinearLayout layoutHome,
      @NonNull LinearLayout layoutNotLogin, @NonNull NestedScrollView ns, @NonNull TextView tvAllFile,
      @NonNull TextView tvPermission, @NonNull RelativeLayout urlBtn) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.changeBtn = changeBtn;
    this.fileRv = fileRv;
    this.goLogin = goLogin;
    this.homeAudioVideo = homeAudioVideo;
    this.homeCrop = homeCrop;
    this.homeCut = homeCut;
    this.homeMerge = homeMerge;
    this.homeMore = homeMore;
    this.homeVideoWord = homeVideoWord;
    this.homeWordVoice = homeWordVoice;
    this.imagePen = imagePen;
    this.imageVip = imageVip;
    this.layoutHome = layoutHome;
    this.layoutNotLogin = layoutNotLogin;
    this.ns = ns;
    this.tvAllFile = tvAllFile;
    this.tvPermission = tvPermission;
    this.urlBtn = urlBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached; the caller
    // adds it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens only through the explicit
    // addView below; that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_new_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBaiduBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor call and goes straight to the
    // exception code after it; id is updated before each search so that it names the first lookup
    // that failed.
    missingId: {
      id = R.id.banner_view;
      // findChildViewById yields null when no view below the root carries the id; a view with the
      // id but of another class makes the typed assignment throw ClassCastException instead.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.change_btn;
      RelativeLayout changeBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeBtn == null) {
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

      id = R.id.home_audio_video;
      RelativeLayout homeAudioVideo = ViewBindings.findChildViewById(rootView, id);
      if (homeAudioVideo == null) {
        break missingId;
      }

      id = R.id.home_crop;
      RelativeLayout homeCrop = ViewBindings.findChildViewById(rootView, id);
      if (homeCrop == null) {
        break missingId;
      }

      id = R.id.home_cut;
      RelativeLayout homeCut = ViewBindings.findChildViewById(rootView, id);
      if (homeCut == null) {
        break missingId;
      }

      id = R.id.home_merge;
      RelativeLayout homeMerge = ViewBindings.findChildViewById(rootView, id);
      if (homeMerge == null) {
        break missingId;
      }

      id = R.id.home_more;
      RelativeLayout homeMore = ViewBindings.findChildViewById(rootView, id);
      if (homeMore == null) {
        break missingId;
      }

      id = R.id.home_video_word;
      RelativeLayout homeVideoWord = ViewBindings.findChildViewById(rootView, id);
      if (homeVideoWord == null) {
        break missingId;
      }

      id = R.id.home_word_voice;
      RelativeLayout homeWordVoice = ViewBindings.findChildViewById(rootView, id);
      if (homeWordVoice == null) {
        break missingId;
      }

      id = R.id.image_pen;
      // The view found under image_pen must really be a RelativeLayout; changing its type in the
      // layout without changing this line makes bind throw at this assignment.
      RelativeLayout imagePen = ViewBindings.findChildViewById(rootView, id);
      if (imagePen == null) {
        break missingId;
      }

      id = R.id.image_vip;
      ImageView imageVip = ViewBindings.findChildViewById(rootView, id);
      if (imageVip == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it has no id step; a root that is not
      // a LinearLayout fails here with ClassCastException.
      LinearLayout layoutHome = (LinearLayout) rootView;

      id = R.id.layout_not_login;
      LinearLayout layoutNotLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotLogin == null) {
        break missingId;
      }

      id = R.id.ns;
      NestedScrollView ns = ViewBindings.findChildViewById(rootView, id);
      if (ns == null) {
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

      id = R.id.url_btn;
      // url_btn is checked last, so it is reported only when all seventeen earlier lookups have
      // succeeded.
      RelativeLayout urlBtn = ViewBindings.findChildViewById(rootView, id);
      if (urlBtn == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list, which follows field-name
      // order; the root is passed both as rootView and as layoutHome.
      return new FragmentHomeNewBaiduBinding((LinearLayout) rootView, bannerView, changeBtn,
          fileRv, goLogin, homeAudioVideo, homeCrop, homeCut, homeMerge, homeMore, homeVideoWord,
          homeWordVoice, imagePen, imageVip, layoutHome, layoutNotLogin, ns, tvAllFile,
          tvPermission, urlBtn);
    }
    // Example: with every view present except change_btn, the loop stops at the second lookup, id
    // equals R.id.change_btn, and the message ends in a name of the form package:id/change_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
