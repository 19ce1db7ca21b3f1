/*
 * Fills a marker box from the chart's x-axis formatter and the entry's value, and places it
 * centred above the highlighted point.
 */
package com.example.sgu.widget.marker;

import android.content.Context;
import android.widget.TextView;

import com.example.sgu.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.Locale;

/**
 * A box above the highlighted entry showing its x-axis label (the date) and its value.
 */
public class DetailsMarkerView extends MarkerView {
    private final TextView text;

    public DetailsMarkerView(Context context) {
        super(context, R.layout.marker_details);
        text = findViewById(R.id.tv_marker_details);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Two decimals with a dot whatever the device locale, e.g. 12.5 gives "12.50 §".
        String value = String.format(Locale.US, "%.2f §", e.getY());
        XAxis xAxis = getChartView() == null ? null : getChartView().getXAxis();
        IAxisValueFormatter formatter = xAxis == null ? null : xAxis.getValueFormatter();
        // With no chart or no x-axis formatter, only the value line is shown.
        text.setText(formatter == null ? value : formatter.getFormattedValue(e.getX(), xAxis) + "\n" + value);
        // Called after the text is set because the base class measures and lays out the marker
        // view here, so the box fits the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Bottom edge 8 dp above the point; e.g. a box 60 px high at density 2 gets a y offset of
        // -76.
        return new MPPointF(-getWidth() / 2f, -getHeight() - getResources().getDisplayMetrics().density * 8);
    }
}
