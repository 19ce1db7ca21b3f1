package com.example.sgu.widget.gyroscope;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a bitmap to cover the view plus a margin of 1/8 of the view's smaller side on each
 * edge, leaving GyroscopeImageView room to pan.
 */
public class GyroscopeTransFormation implements Transformation {
    private final int widgetWidth;
    private final int widgetHeight;

    public GyroscopeTransFormation(int widgetWidth, int widgetHeight) {
        this.widgetWidth = widgetWidth;
        this.widgetHeight = widgetHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (widgetWidth <= 0 || widgetHeight <= 0) {
            return source;
        }
        int margin = Math.min(widgetWidth, widgetHeight) / 8;
        float scale = Math.max((widgetWidth + 2f * margin) / source.getWidth(),
                (widgetHeight + 2f * margin) / source.getHeight());
        int w = Math.round(source.getWidth() * scale);
        int h = Math.round(source.getHeight() * scale);
        Bitmap result = Bitmap.createScaledBitmap(source, w, h, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "gyroscope(" + widgetWidth + "x" + widgetHeight + ")";
    }
}
