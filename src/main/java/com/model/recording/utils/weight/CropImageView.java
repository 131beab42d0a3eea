/*
 * Overlays a draggable crop frame on the bitmap the ImageView shows and cuts out the framed part.
 * The frame is kept in the bitmap's own pixels. For drawing and hit tests it is mapped to view
 * coordinates through the image matrix plus padding, and finger positions are mapped back through
 * the inverse. Setting or rotating the bitmap resets the frame to the whole picture. crop() cuts
 * from the current, possibly rotated, bitmap.
 */
package com.model.recording.utils.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a crop frame over it. The frame's corners are dragged to choose the part
 * of the picture; the picture can be turned by quarter turns.
 */
public class CropImageView extends AppCompatImageView {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn radius of each corner handle in px; three times this is the touch radius.
     */
    private final float cornerRadius;
    /**
     * The crop frame in the bitmap's own pixels.
     */
    private final RectF crop = new RectF();
    private Bitmap bitmap;
    /**
     * Index of the corner being dragged, in cornersOnView order, or -1 when none is.
     */
    private int dragCorner = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 10 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.parseColor("#3A75FF"));
        cornerPaint.setColor(Color.parseColor("#3A75FF"));
    }

    /**
     * 显示要裁剪的图片，裁剪框为整张图
     */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        setFullImgCrop();
    }

    /**
     * 裁剪框恢复为整张图
     */
    public void setFullImgCrop() {
        if (bitmap == null) {
            return;
        }
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /**
     * 顺时针旋转图片（度），裁剪框恢复为整张图
     */
    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotates the current bitmap, so turns add up: 90 twice gives 180. A quarter turn swaps
        // width and height, which is why the frame is reset.
        setImageToCrop(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * 裁剪框内的图片（已旋转）
     */
    public Bitmap crop() {
        // The frame's float edges are truncated to whole pixels.
        return Bitmap.createBitmap(bitmap, (int) crop.left, (int) crop.top, (int) crop.width(), (int) crop.height());
    }

    private float[] cornersOnView() {
        // Corners in the order top-left, top-right, bottom-right, bottom-left, as x, y pairs.
        float[] points = {crop.left, crop.top, crop.right, crop.top, crop.right, crop.bottom, crop.left, crop.bottom};
        Matrix matrix = new Matrix(getImageMatrix());
        // ImageView draws through its matrix after shifting by the padding, so the same shift puts
        // the points where the picture appears.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float[] p = cornersOnView();
        // Drawn as an axis-aligned rectangle from the mapped top-left corner to the mapped
        // bottom-right one.
        canvas.drawRect(p[0], p[1], p[4], p[5], framePaint);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawCircle(p[i], p[i + 1], cornerRadius, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = cornersOnView();
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    // The loop keeps the last corner in range, so when corners crowd together the
                    // later one in the order wins.
                    if (Math.hypot(event.getX() - p[i * 2], event.getY() - p[i * 2 + 1]) <= cornerRadius * 3) {
                        dragCorner = i;
                    }
                }
                // Declining the down event when no corner is hit leaves the touch to others and
                // brings no move events.
                return dragCorner != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner != -1) {
                    moveCorner(event.getX(), event.getY());
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragCorner = -1;
                return super.onTouchEvent(event);
        }
    }

    private void moveCorner(float x, float y) {
        Matrix inverse = new Matrix();
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The finger is mapped back into bitmap pixels and clamped to the bitmap, so the frame
        // never leaves the picture: in a 1000 by 800 bitmap, a point mapping to (1200, -50)
        // becomes (1000, 0).
        float px = Math.max(0, Math.min(point[0], bitmap.getWidth()));
        float py = Math.max(0, Math.min(point[1], bitmap.getHeight()));
        // corners: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left
        if (dragCorner == 0 || dragCorner == 3) {
            crop.left = Math.min(px, crop.right);
        } else {
            crop.right = Math.max(px, crop.left);
        }
        if (dragCorner == 0 || dragCorner == 1) {
            crop.top = Math.min(py, crop.bottom);
        } else {
            crop.bottom = Math.max(py, crop.top);
        }
        invalidate();
    }
}
