package com.ralrenix.equalize;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A row of bars whose heights rise and fall while animateBars runs, each at its own pace, and lie
 * low at rest once stopBars is called.
 */
public class EqualizerView extends View {
    static final int BAR_GAP = 2;
    static final float REST_LEVEL = 0.1f;

    final Paint paint = new Paint();
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    int barCount;
    int barWidth;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#43A047"));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
    }

    public void setBarCount(int count) {
        barCount = count;
    }

    public void setBarWidth(int width) {
        barWidth = width;
    }

    /** How long the bars take to run through one cycle of their movement, in milliseconds. */
    public void setAnimationDuration(int duration) {
        animator.setDuration(duration);
    }

    public void animateBars() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopBars() {
        animator.cancel();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cycle = animator.isRunning() ? (Float) animator.getAnimatedValue() : 0f;
        for (int i = 0; i < barCount; i++) {
            float level = REST_LEVEL;
            if (animator.isRunning()) {
                // Bar i swings through 20 + i % 13 ups and downs a cycle, out of step with its neighbours
                level = 0.55f + 0.45f * (float) Math.sin(2 * Math.PI * (cycle * (20 + i % 13) + i * 0.37));
            }
            float left = i * (barWidth + BAR_GAP);
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
    }
}
