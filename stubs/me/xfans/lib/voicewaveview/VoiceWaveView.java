/*
 * Stand-in for the VoiceWaveView library (me.xfans.lib.voicewaveview), which no registry serves:
 * a plain view that draws the configured bars, with only the members the app calls.
 */
package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> bars = new ArrayList<>();
    private float lineWidth = 10f;
    private float lineSpace = 10f;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setLineSpace(float space) {
        lineSpace = space;
    }

    /**
     * The duration is ignored here, and start() only redraws the bars standing still, whereas the
     * library animates its bars once start() is called.
     */
    public void setDuration(int duration) {
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    public void addHeader(int height) {
        bars.add(height);
    }

    public void addBody(int height) {
        bars.add(height);
    }

    public void addFooter(int height) {
        bars.add(height);
    }

    public void start() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        float middle = getHeight() / 2f;
        for (int percent : bars) {
            float half = getHeight() * percent / 200f;
            canvas.drawRect(x, middle - half, x + lineWidth, middle + half, paint);
            x += lineWidth + lineSpace;
        }
    }
}
