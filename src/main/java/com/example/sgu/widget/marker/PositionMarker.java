/*
 * Draws a line as tall as the chart's content area, starting at its top, so only the x of the
 * highlight decides where it appears.
 */
package com.example.sgu.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.example.sgu.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A vertical line through the highlighted entry, the height of the chart's drawing area.
 */
public class PositionMarker extends MarkerView {
    private final View line;

    public PositionMarker(Context context) {
        super(context, R.layout.marker_position);
        line = findViewById(R.id.v_marker_position);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Set before super.refreshContent so the new height is measured; at least 1 px even for an
        // empty content area.
        line.getLayoutParams().height = Math.max(1, (int) getChartView().getContentRect().height());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-getWidth() / 2f, 0);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Needs the chart view set, as MyLineChart.setPositionMarker does.
        super.draw(canvas, posX, getChartView().getContentRect().top);
    }
}
