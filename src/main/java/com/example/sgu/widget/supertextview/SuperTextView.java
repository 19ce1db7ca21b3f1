/*
 * Reads a corner radius and an optional fill colour from XML into one GradientDrawable owned by
 * the view, which becomes the background once a colour is set.
 */
package com.example.sgu.widget.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.sgu.R;

/**
 * A TextView on a solid rounded background. XML: app:stv_solid (fill colour), app:stv_corner (radius).
 */
public class SuperTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        // The radius defaults to 0, giving square corners.
        background.setCornerRadius(a.getDimension(R.styleable.SuperTextView_stv_corner, 0));
        // Without stv_solid, the background from XML or style is left in place.
        if (a.hasValue(R.styleable.SuperTextView_stv_solid)) {
            setSolid(a.getColor(R.styleable.SuperTextView_stv_solid, 0));
        }
        // Typed arrays must be recycled after reading.
        a.recycle();
    }

    /** Fills the background with this colour, keeping the corner radius. */
    public SuperTextView setSolid(int color) {
        background.setColor(color);
        setBackground(background);
        return this;
    }
}
