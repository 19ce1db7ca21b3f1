/*
 * Replaces the chart's marker drawing so that up to three separate markers are drawn at the same
 * point for each highlight, in a fixed order: line, then dot, then the details box on top. Each
 * marker is optional and is skipped when not set.
 */
package com.example.sgu.widget.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A LineChart drawing three markers at a highlighted entry: a vertical line through it, a dot on
 * it and a box with its details.
 */
public class MyLineChart extends LineChart {
    private DetailsMarkerView detailsMarkerView;
    private PositionMarker positionMarker;
    private RoundMarker roundMarker;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDetailsMarkerView(DetailsMarkerView detailsMarkerView) {
        this.detailsMarkerView = detailsMarkerView;
    }

    public void setPositionMarker(PositionMarker positionMarker) {
        // The position marker reads the chart's content area while refreshing and drawing, so it
        // needs the chart before its first use.
        positionMarker.setChartView(this);
        this.positionMarker = positionMarker;
    }

    public void setRoundMarker(RoundMarker roundMarker) {
        this.roundMarker = roundMarker;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            // A highlight can point at no entry in the current data; such a highlight is skipped.
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(h);
            draw(canvas, positionMarker, e, h, pos);
            draw(canvas, roundMarker, e, h, pos);
            draw(canvas, detailsMarkerView, e, h, pos);
        }
    }

    private static void draw(Canvas canvas, MarkerView marker, Entry e, Highlight h, float[] pos) {
        if (marker != null) {
            // Refreshed before each draw, since each marker's size and content depend on the
            // entry.
            marker.refreshContent(e, h);
            marker.draw(canvas, pos[0], pos[1]);
        }
    }
}
