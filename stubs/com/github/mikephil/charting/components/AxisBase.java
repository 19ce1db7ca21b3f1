// Stand-in for MPAndroidChart 3.0 components.AxisBase: range, label values and label text of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter mFormatter;
    private boolean mDrawGridLines = true;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mCustomMin;
    private boolean mCustomMax;
    private int mDecimals;
    protected float mSpacePercent;

    public float mAxisMinimum;
    public float mAxisMaximum;
    /** The values that get a label, worked out by calculate. */
    public float[] mEntries = new float[0];

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /** count is kept between 2 and 25; force puts exactly count labels from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mFormatter;
    }

    /** Sets the range from the data (bounds set by the app win) and the label values within it. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin;
        float max = mCustomMax ? mAxisMaximum : dataMax;
        if (max == min) {
            max += 1f;
            min -= 1f;
        }
        float space = (max - min) * mSpacePercent / 100f;
        mAxisMinimum = mCustomMin ? min : min - space;
        mAxisMaximum = mCustomMax ? max : max + space;
        computeEntries();
    }

    private void computeEntries() {
        double range = mAxisMaximum - mAxisMinimum;
        double interval;
        if (mForceLabels) {
            interval = range / (mLabelCount - 1);
            mEntries = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                mEntries[i] = (float) (mAxisMinimum + i * interval);
            }
        } else {
            double raw = range / mLabelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double digit = raw / magnitude;
            // The library rounds the raw step to one significant digit and only raises digits
            // above 5 to 10, so a raw step of 3.2 gives 3 there but 5 here.
            interval = (digit <= 1 ? 1 : digit <= 2 ? 2 : digit <= 5 ? 5 : 10) * magnitude;
            if (mGranularityEnabled && interval < mGranularity) {
                interval = mGranularity;
            }
            double first = Math.ceil(mAxisMinimum / interval) * interval;
            int n = range <= 0 ? 0 : (int) Math.floor((mAxisMaximum - first) / interval + 1e-6) + 1;
            mEntries = new float[Math.max(0, n)];
            for (int i = 0; i < mEntries.length; i++) {
                mEntries[i] = (float) (first + i * interval) + 0f; // + 0f turns -0 into 0
            }
        }
        mDecimals = interval < 1 && interval > 0 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /** The label of mEntries[index], from the value formatter if one is set. */
    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        if (mFormatter != null) {
            return mFormatter.getFormattedValue(value, this);
        }
        // With no formatter set, the library's default adds thousands separators, giving "1,000"
        // where this gives "1000".
        return String.format(Locale.getDefault(), "%." + mDecimals + "f", value);
    }
}
