package com.ralrenix.equalize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of bars whose heights rise and fall while animateBars runs, each at its own pace, and lie
 * low at rest once stopBars is called.
 */
public class EqualizerView extends View {
    static final int BAR_GAP = 2;
    static final int FRAME_MILLIS = 40;
    static final float REST_LEVEL = 0.1f;

    final Paint paint = new Paint();
    int barCount;
    int barWidth;
    int duration = 1000;
    boolean animating;
    long startTime;

    /**
     * Redraws, then reschedules itself every FRAME_MILLIS until stopBars removes it.
     */
    final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#43A047"));
    }

    public void setBarCount(int count) {
        barCount = count;
    }

    public void setBarWidth(int width) {
        barWidth = width;
    }

    /** How long the bars take to run through one cycle of their movement, in milliseconds. */
    public void setAnimationDuration(int duration) {
        // Must be above zero, since onDraw takes the elapsed time modulo this value.
        this.duration = duration;
    }

    public void animateBars() {
        // Without this guard a second call would post a second loop and double the frame rate.
        if (!animating) {
            animating = true;
            startTime = SystemClock.uptimeMillis();
            post(nextFrame);
        }
    }

    public void stopBars() {
        animating = false;
        removeCallbacks(nextFrame);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fraction of the current cycle: 2500 ms elapsed with a duration of 1000 gives 0.5.
        float cycle = (SystemClock.uptimeMillis() - startTime) % duration / (float) duration;
        for (int i = 0; i < barCount; i++) {
            // Level is the filled share of the height: 0.1 at rest, and 0.1 to 1.0 while
            // animating.
            float level = REST_LEVEL;
            if (animating) {
                // Bar i swings through 20 + i % 13 ups and downs a cycle, out of step with its neighbours
                level = 0.55f + 0.45f * (float) Math.sin(2 * Math.PI * (cycle * (20 + i % 13) + i * 0.37));
            }
            // With barWidth 4, bar 3 starts at 3 * (4 + 2) = 18.
            float left = i * (barWidth + BAR_GAP);
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
    }
}
