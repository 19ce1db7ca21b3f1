package com.example.sgu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView counting down the time left as HH:MM:SS, once a second, stopping at 00:00:00.
 * Setting other text stops the countdown (rows are rebound on scroll).
 */
public class MyTextView extends TextView {
    private long endTime;
    private boolean running;
    private boolean ticking;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, (endTime - System.currentTimeMillis() + 999) / 1000);
            ticking = true;
            setText(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            ticking = false;
            running = left > 0;
            if (running) {
                postDelayed(this, 1000);
            }
        }
    };

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The time left, in seconds, counted from now. */
    public void setMaxTime(int seconds) {
        endTime = System.currentTimeMillis() + seconds * 1000L;
    }

    /** Starts showing the countdown; a countdown already running on this view is replaced. */
    public void start() {
        removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (running && !ticking) {
            running = false;
            removeCallbacks(tick);
        }
        super.setText(text, type);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
