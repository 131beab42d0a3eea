/*
 * Draws a horizontal track for an audio of a given length in milliseconds and turns touches into
 * edits of three times: the selection start, the selection end and the play cursor. Times map
 * linearly to x positions between the paddings. The track is inset by a thumb width on each side
 * so the thumbs, drawn outside the selection, stay in view. On ACTION_DOWN a touch chooses what it
 * drags; move then updates that time, keeps the cursor inside the selection, redraws and reports a
 * ScrollInfo snapshot. Touches do nothing until setDuration gives a positive length.
 */
package com.model.recording.utils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A time line over an audio's duration: a start and an end thumb that choose a piece, and a cursor
 * for the play position. Dragging a thumb reports onScrollThumb, dragging the cursor
 * onScrollCursor. The cursor stays between the thumbs.
 */
public class AudioEditView extends View {

    /**
     * What the current touch is dragging; NONE between gestures.
     */
    private static final int NONE = 0, START = 1, END = 2, CURSOR = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of each thumb in px, also the track's inset from each padding.
     */
    private final float thumbWidth;

    private int duration;
    private int startTime;
    private int endTime;
    private int indexTime;
    private boolean showEdit = true;
    private int dragging = NONE;
    private OnScrollListener onScrollListener;

    public AudioEditView(Context context) {
        this(context, null);
    }

    public AudioEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbWidth = 12 * density;
        trackPaint.setColor(Color.parseColor("#E6E8EE"));
        selectPaint.setColor(Color.parseColor("#A8C4FF"));
        thumbPaint.setColor(Color.parseColor("#3A75FF"));
        cursorPaint.setColor(Color.parseColor("#FF5A5A"));
        cursorPaint.setStrokeWidth(2 * density);
    }

    /**
     * 音频时长（毫秒）；选区重置为整段，光标回到开头，并回报一次 onScrollThumb
     */
    public void setDuration(int duration) {
        this.duration = duration;
        startTime = 0;
        endTime = duration;
        indexTime = 0;
        invalidate();
        if (onScrollListener != null) {
            onScrollListener.onScrollThumb(getScrollInfo());
        }
    }

    /**
     * false 时隐藏首尾滑块，只能拖动光标
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
        invalidate();
    }

    /**
     * 播放进度（毫秒）
     */
    public void updateCursor(float time) {
        indexTime = (int) Math.max(0, Math.min(time, duration));
        invalidate();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private float left() {
        return getPaddingLeft() + thumbWidth;
    }

    private float usableWidth() {
        // Clamped to 0, so a view narrower than its paddings and thumbs maps every time to left().
        return Math.max(0, getWidth() - getPaddingRight() - thumbWidth - left());
    }

    private float timeToPx(int time) {
        // A linear map: usable width 300 px, duration 60000 ms and time 15000 give left() + 75. A
        // zero duration puts every time at left() rather than dividing by zero.
        return duration <= 0 ? left() : left() + usableWidth() * time / duration;
    }

    private int pxToTime(float px) {
        float width = usableWidth();
        if (duration <= 0 || width <= 0) {
            return 0;
        }
        // Touches outside the track clamp to 0 or to the full duration; 150 px into a 300 px track
        // of 60000 ms gives 30000.
        float ratio = Math.max(0, Math.min(1, (px - left()) / width));
        return Math.round(ratio * duration);
    }

    private ScrollInfo getScrollInfo() {
        // The positions are view x coordinates at this moment, so they go stale after a resize or
        // a new duration.
        return new ScrollInfo(startTime, endTime, indexTime, timeToPx(indexTime), timeToPx(endTime));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float startPx = timeToPx(startTime);
        float endPx = timeToPx(endTime);
        canvas.drawRect(left(), top, left() + usableWidth(), bottom, trackPaint);
        // The start thumb sits left of startPx and the end thumb right of endPx, so neither covers
        // the selection.
        if (showEdit) {
            canvas.drawRect(startPx, top, endPx, bottom, selectPaint);
            canvas.drawRect(startPx - thumbWidth, top, startPx, bottom, thumbPaint);
            canvas.drawRect(endPx, top, endPx + thumbWidth, bottom, thumbPaint);
        }
        float cursorPx = timeToPx(indexTime);
        canvas.drawLine(cursorPx, top, cursorPx, bottom, cursorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no duration there is nothing to map, so touches are not consumed.
        if (duration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch drags the cursor unless it lands on a thumb; while the editor is
                // hidden, thumbs can't be hit.
                dragging = CURSOR;
                if (showEdit) {
                    float startPx = timeToPx(startTime);
                    float endPx = timeToPx(endTime);
                    // Each hit zone reaches two thumb widths outward, where the thumb is drawn,
                    // and one inward. The end thumb is tested first, so it wins where the zones
                    // overlap, e.g. when start and end coincide.
                    if (x >= endPx - thumbWidth && x <= endPx + thumbWidth * 2) {
                        dragging = END;
                    } else if (x >= startPx - thumbWidth * 2 && x <= startPx + thumbWidth) {
                        dragging = START;
                    }
                }
                // Keeps a scrolling parent from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Applying the down position at once makes a tap jump the cursor or thumb to the
                // finger.
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        int time = pxToTime(x);
        if (dragging == START) {
            // Thumbs can meet but not cross: dragging start past an end of 8000 stops it at 8000.
            startTime = Math.min(time, endTime);
        } else if (dragging == END) {
            endTime = Math.max(time, startTime);
        } else if (dragging == CURSOR) {
            indexTime = time;
        }
        // A thumb dragged past the cursor pushes the cursor along: with the cursor at 5000,
        // dragging end to 4000 moves the cursor to 4000.
        indexTime = Math.max(startTime, Math.min(indexTime, endTime));
        invalidate();
        if (onScrollListener == null) {
            return;
        }
        // Only a cursor drag reports onScrollCursor; every other case reports onScrollThumb.
        if (dragging == CURSOR) {
            onScrollListener.onScrollCursor(getScrollInfo());
        } else {
            onScrollListener.onScrollThumb(getScrollInfo());
        }
    }

    public interface OnScrollListener {
        void onScrollThumb(ScrollInfo info);

        void onScrollCursor(ScrollInfo info);
    }

    /**
     * A snapshot of the selection: times in ms, positions in px.
     */
    public static class ScrollInfo {
        /**
         * The fields are final, so a snapshot keeps its values after the view changes.
         */
        private final int startTime;
        private final int endTime;
        private final int indexTime;
        private final float indexPx;
        private final float endPx;

        ScrollInfo(int startTime, int endTime, int indexTime, float indexPx, float endPx) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.indexTime = indexTime;
            this.indexPx = indexPx;
            this.endPx = endPx;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getIndexTime() {
            return indexTime;
        }

        public float getIndexPx() {
            return indexPx;
        }

        public float getEndPx() {
            return endPx;
        }

        @NonNull
        @Override
        public String toString() {
            return "ScrollInfo{startTime=" + startTime + ", endTime=" + endTime + ", indexTime=" + indexTime
                    + ", indexPx=" + indexPx + ", endPx=" + endPx + "}";
        }
    }
}
