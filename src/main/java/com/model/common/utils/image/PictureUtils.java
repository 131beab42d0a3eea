/*
 * Opens the PictureSelector gallery limited to images and a single pick, with Glide doing all the
 * image loading. choosePic hands its result to a listener, while chooseSingleCropPic returns
 * through the activity result.
 */
package com.model.common.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public class PictureUtils {

    /**
     * setMaxSelectNum(1) caps the selection, so the list the listener receives holds at most one
     * LocalMedia.
     */
    public static void choosePic(Context context, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.INSTANCE)
                .setMaxSelectNum(1)
                .forResult(listener);
    }

    /**
     * Picks one picture; the result comes to onActivityResult with request code 188. The caller's
     * crop screen (PictureCropActivity) does the cropping, so the ratio is not applied here.
     */
    public static void chooseSingleCropPic(Context context, int aspectRatioX, int aspectRatioY) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.INSTANCE)
                .setMaxSelectNum(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The ImageEngine that PictureSelector calls for every image it draws; one stateless instance
     * is shared by both pickers.
     */
    private static class GlideEngine implements ImageEngine {
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            // override decodes the image at the size the selector asks for instead of the full
            // image size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            // Covers and grid cells are center-cropped, so images of any ratio fill their cells
            // without gaps.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            // Pausing and resuming apply to every Glide request for that context, not only the
            // selector's.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
