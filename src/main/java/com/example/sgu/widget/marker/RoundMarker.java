/*
 * Positions a dot so its centre sits on the highlighted point.
 */
package com.example.sgu.widget.marker;

import android.content.Context;

import com.example.sgu.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A dot centred on the highlighted entry.
 */
public class RoundMarker extends MarkerView {

    public RoundMarker(Context context) {
        super(context, R.layout.marker_round);
    }

    @Override
    public MPPointF getOffset() {
        // Half the width and height back, e.g. a 20 px dot is drawn from -10, -10.
        return new MPPointF(-getWidth() / 2f, -getHeight() / 2f);
    }
}
