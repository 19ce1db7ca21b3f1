/*
 * Draws a line chart from two string lists in the intent: "ydata" gives the values and "xdata"
 * gives the labels, matched by index. Each value is parsed to a float and plotted at its index.
 * The x axis maps an index back to its label. The three custom markers are set up before the data
 * is set and the chart is redrawn.
 */
package com.example.sgu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.widget.marker.DetailsMarkerView;
import com.example.sgu.widget.marker.MyLineChart;
import com.example.sgu.widget.marker.PositionMarker;
import com.example.sgu.widget.marker.RoundMarker;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class LineChartActivity extends BaseActivity {
    /**
     * These initial lists are replaced by the intent extras in onCreate. The clear calls there act
     * only on these empty lists.
     */
    private List<String> mStringsx = new ArrayList<String>();
    private List<String> mStringsy = new ArrayList<String>();
    MyLineChart mLineChart;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart);

        mStringsx.clear();
        mStringsy.clear();
        Intent intent = super.getIntent();
        // xdata must have at least as many entries as ydata, because the plotting loop reads
        // mStringsx at every ydata index.
        mStringsx = intent.getStringArrayListExtra("xdata");
        mStringsy = intent.getStringArrayListExtra("ydata");


        mLineChart = (MyLineChart) findViewById(R.id.chart);
        back = (ImageView) findViewById(R.id.img_lc_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTool.finishActivity(mContext);
            }
        });
        initLineChart(mStringsy);
    }


    /**
     * Gives MyLineChart its detail, position and round markers. The detail marker is also given
     * the chart itself.
     */
    public void createMarkerView() {

        DetailsMarkerView mv = new DetailsMarkerView(this);
        mv.setChartView(mLineChart);
        mLineChart.setDetailsMarkerView(mv);

        mLineChart.setPositionMarker(new PositionMarker(this));

        mLineChart.setRoundMarker(new RoundMarker(this));
    }

    private void initLineChart(final List<String> list) {

        mLineChart.setDrawBorders(false);

        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Logger.i(list.get(i) + "\n" + mStringsx.get(i));
            // The x value is the index and the y value is the parsed string, so ydata ["3", "5.5"]
            // gives points (0, 3) and (1, 5.5). A string that is not a number throws
            // NumberFormatException.
            entries.add(new Entry(i, Float.parseFloat(list.get(i))));
        }
        LineDataSet dataSet = new LineDataSet(entries, "");

        dataSet.setColor(Color.parseColor("#F15A4A"));
        dataSet.setLineWidth(1.6f);
        dataSet.setDrawCircles(true);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        LineData data = new LineData(dataSet);
        mLineChart.setNoDataText("暂无数据");
        data.setDrawValues(false);


        final XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Integer division: 30 points give 5 labels. MPAndroidChart keeps the count between 2 and
        // 25, so fewer than 12 points still get 2 labels.
        xAxis.setLabelCount(list.size() / 6, false);
        xAxis.setAxisMinimum(0f);

        // The axis runs one step past the last index, n - 1. The label formatter returns an empty
        // string at that step.
        xAxis.setAxisMaximum(list.size());
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(45f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // The stored "MM-dd" date of point v; none past the last point.
                return (int) v < mStringsx.size() ? mStringsx.get((int) v) : "";
            }
        });

        YAxis yAxis = mLineChart.getAxisLeft();
        YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setEnabled(false);
        yAxis.setDrawGridLines(false);
        // A granularity of 1 keeps the label step at least one unit, so the whole-number labels
        // below do not repeat.
        yAxis.setGranularity(1f);
        xAxis.setLabelCount(list.size() / 6, false);
        xAxis.setAxisMinimum(0f);
        xAxis.setTextColor(Color.WHITE);
        yAxis.setTextColor(Color.WHITE);
        xAxis.setAxisMaximum(list.size());

        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Drops the fraction, so 5.9 is labelled 5.
                return String.valueOf((int) v);
            }
        });
        mLineChart.getLegend().setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        createMarkerView();
        // Data is set after the markers are created, and invalidate redraws the chart with the new
        // data.
        mLineChart.setData(data);
        mLineChart.invalidate();
    }
}
