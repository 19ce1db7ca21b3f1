package com.example.sgu.widget.gyroscope;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView showing its (larger) image centred and shifted towards an edge as the device
 * rotates; GyroscopeManager drives it while the view is attached.
 */
public class GyroscopeImageView extends ImageView {
    private float progressX;
    private float progressY;

    public GyroscopeImageView(Context context) {
        this(context, null);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.CENTER);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always CENTER: the image overflows the view and is panned in onDraw.
    }

    /** Shifts, from -1 to 1, of the image towards its left/right and top/bottom edge. */
    void setProgress(float x, float y) {
        progressX = x;
        progressY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        int extraX = d == null ? 0 : Math.max(0, d.getIntrinsicWidth() - getWidth()) / 2;
        int extraY = d == null ? 0 : Math.max(0, d.getIntrinsicHeight() - getHeight()) / 2;
        canvas.save();
        canvas.translate(progressX * extraX, progressY * extraY);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GyroscopeManager.getInstance().addView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        GyroscopeManager.getInstance().removeView(this);
        super.onDetachedFromWindow();
    }
}
