/*
 * Thin Glide wrappers that load a URL or a resource into an ImageView, either as is or cropped to
 * a circle. One variant uses a placeholder for both loading and failure.
 */
package com.model.common.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void showImg(ImageView imageView, String url) {
        // Glide.with(imageView) ties the request to the lifecycle of the screen holding the view,
        // so the request is dropped when that screen goes away.
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void showImg(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).into(imageView);
    }

    public static void circleImg(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void circleImg(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void circleImg(ImageView imageView, int placeholder, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    /**
     * Shows the drawable whose resource name is given, as the JSON assets name them; rows that name
     * none (the format list's beans) show no image.
     */
    public static void showDrawableNameImg(ImageView imageView, String drawableName) {
        // getIdentifier returns 0 for an unknown name, and setImageResource(0) clears the image. A
        // missing or wrong name therefore leaves the view empty rather than failing.
        int resId = drawableName == null ? 0 : imageView.getResources().getIdentifier(drawableName, "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(resId);
    }
}
