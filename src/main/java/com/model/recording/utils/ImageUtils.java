/*
 * Turns an image file or a laid-out view into a Bitmap; a view is drawn onto a canvas over a new
 * bitmap of the view's current size.
 */
package com.model.recording.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public class ImageUtils {

    public static Bitmap fileToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 把 View 当前的样子画成图片
     */
    public static Bitmap view2Bitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A view with no background would leave uncovered pixels transparent, so the canvas is
        // filled with a solid opaque colour first.
        if (view.getBackground() == null) {
            canvas.drawColor(0xFFFFFFFF);
        }
        view.draw(canvas);
        return bitmap;
    }
}
