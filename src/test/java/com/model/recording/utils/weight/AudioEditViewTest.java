/*
 * Exercises AudioEditView's selection thumbs and playback cursor through its scroll listener.
 * laidOutView lays the view out at 600x120 px inside a FrameLayout and keeps the latest ScrollInfo
 * from each callback in the fields. drag sends a down, one move and an up event. Every assertion
 * reads those fields, so each depends on the listener having fired at least once.
 */
package com.model.recording.utils.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioEditViewTest {

    /**
     * Latest info from onScrollThumb and onScrollCursor; null until the view reports.
     */
    private AudioEditView.ScrollInfo thumb;
    private AudioEditView.ScrollInfo cursor;

    private AudioEditView laidOutView() {
        AudioEditView view = new AudioEditView(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(view);
        // Without a measure and layout pass the view would have zero width and no pixel range to
        // map times onto.
        parent.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 600, 120);
        // The listener is set after layout, so the reports come from setDuration and from the
        // touches that follow.
        view.setOnScrollListener(new AudioEditView.OnScrollListener() {
            @Override
            public void onScrollThumb(AudioEditView.ScrollInfo info) {
                thumb = info;
            }

            @Override
            public void onScrollCursor(AudioEditView.ScrollInfo info) {
                cursor = info;
            }
        });
        return view;
    }

    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All events sit at y = 60, the middle of the 120 px height; the single move jumps
        // straight to toX.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 60, 0));
    }

    @Test
    public void durationSelectsTheWholeAudio() {
        AudioEditView view = laidOutView();
        view.setDuration(8000);
        assertNotNull(thumb);
        assertEquals(0, thumb.getStartTime());
        assertEquals(8000, thumb.getEndTime());
        assertEquals(0, thumb.getIndexTime());
        // The cursor starts at time 0, at a pixel left of the end thumb.
        assertTrue(thumb.getIndexPx() < thumb.getEndPx());
    }

    @Test
    public void endThumbPulledBeforeTheCursorTakesTheCursorWithIt() {
        AudioEditView view = laidOutView();
        view.setDuration(10000);
        view.updateCursor(6000);
        // The end thumb is grabbed 2 px to its right and dropped at x = 300, half of the 600 px
        // width. That puts the end before the cursor at 6000 of 10000 ms, and the cursor is pulled
        // to the same time and pixel.
        drag(view, thumb.getEndPx() + 2, 300);
        assertTrue(thumb.getEndTime() < 6000);
        assertEquals(thumb.getEndTime(), thumb.getIndexTime());
        assertEquals(thumb.getEndPx(), thumb.getIndexPx(), 0f);

        // With editing off, a touch that stays at x = 100 moves the cursor instead: the selection
        // start stays 0 and the cursor lands inside the selection.
        view.setShowEdit(false);
        drag(view, 100, 100);
        assertEquals(0, thumb.getStartTime());
        assertTrue(cursor.getIndexTime() > 0 && cursor.getIndexTime() <= thumb.getEndTime());
    }
}
