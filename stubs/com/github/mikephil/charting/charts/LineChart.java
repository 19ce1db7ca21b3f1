// Stand-in for MPAndroidChart 3.0 charts.LineChart: a View that draws the data sets as lines with the
// axis labels their formatters give; a touch highlights the nearest entry and draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    /**
     * This stub never draws the description, while the library's chart draws its text,
     * "Description Label" by default, at the bottom right while the description is enabled.
     */
    private Description mDescription = new Description();
    protected LineData mData;
    protected MarkerView mMarker;
    protected Highlight[] mIndicesToHighlight;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawBorders;

    private final RectF mContent = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDp;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDp = context.getResources().getDisplayMetrics().density;
        mText.setTextSize(10 * mDp);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Sets the data and clears any highlight; call invalidate() to redraw. */
    public void setData(LineData data) {
        mData = data;
        mIndicesToHighlight = null;
    }

    public LineData getData() {
        return mData;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Highlights the given entry (null clears) and redraws. */
    public void highlightValue(Highlight h) {
        mIndicesToHighlight = h == null ? null : new Highlight[]{h};
        invalidate();
    }

    /** The pixel position {x, y} the highlight was last drawn at. */
    public float[] getMarkerPosition(Highlight h) {
        return new float[]{h.getDrawX(), h.getDrawY()};
    }

    /** The area the lines are drawn in, inside the axis labels. */
    public RectF getContentRect() {
        return mContent;
    }

    private float xPx(float x) {
        return mContent.left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * mContent.width();
    }

    private float yPx(float y) {
        return mContent.bottom - (y - mAxisLeft.mAxisMinimum) / (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * mContent.height();
    }

    private float maxLabelWidth(AxisBase axis) {
        float w = 0;
        for (int i = 0; i < axis.mEntries.length; i++) {
            w = Math.max(w, mText.measureText(axis.getFormattedLabel(i)));
        }
        return w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mText.setColor(Color.rgb(247, 189, 51));
            mText.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mText);
            return;
        }
        float[] b = mData.getBounds();
        mXAxis.calculate(b[0], b[1]);
        mAxisLeft.calculate(b[2], b[3]);
        mAxisRight.calculate(b[2], b[3]);

        float gap = 5 * mDp;
        float textH = mText.descent() - mText.ascent();
        float left = 10 * mDp + (mAxisLeft.isEnabled() ? maxLabelWidth(mAxisLeft) + gap : 0);
        float right = 10 * mDp + (mAxisRight.isEnabled() ? maxLabelWidth(mAxisRight) + gap : 0);
        float top = 10 * mDp;
        float bottom = 10 * mDp + (mLegend.isEnabled() ? textH + gap : 0);
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float xLabelH = (float) (Math.abs(maxLabelWidth(mXAxis) * Math.sin(angle)) + Math.abs(textH * Math.cos(angle)));
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (mXAxis.isEnabled()) {
            if (xBottom) {
                bottom += xLabelH + gap;
            } else {
                top += xLabelH + gap;
            }
        }
        mContent.set(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);

        drawAxes(canvas, xBottom, xLabelH, gap, textH);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDp);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, textH);
        }
        // Only the marker is drawn for a highlight here; the library also draws vertical and
        // horizontal highlight lines through the point by default.
        if (valuesToHighlight()) {
            for (Highlight h : mIndicesToHighlight) {
                h.setDraw(xPx(h.getX()), yPx(h.getY()));
            }
            drawMarkers(canvas);
        }
    }

    private void drawAxes(Canvas canvas, boolean xBottom, float xLabelH, float gap, float textH) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDp);
        if (mXAxis.isEnabled()) {
            float lineY = xBottom ? mContent.bottom : mContent.top;
            float centerY = xBottom ? lineY + gap + xLabelH / 2 : lineY - gap - xLabelH / 2;
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
            mText.setColor(mXAxis.getTextColor());
            mText.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < mXAxis.mEntries.length; i++) {
                float x = xPx(mXAxis.mEntries[i]);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(Color.LTGRAY);
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
                int save = canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), x, centerY);
                canvas.drawText(mXAxis.getFormattedLabel(i), x, centerY + textH / 2 - mText.descent(), mText);
                canvas.restoreToCount(save);
            }
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, -gap, Paint.Align.RIGHT, textH);
        drawYAxis(canvas, mAxisRight, mContent.right, gap, Paint.Align.LEFT, textH);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, float gap, Paint.Align align, float textH) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, mPaint);
        mText.setColor(axis.getTextColor());
        mText.setTextAlign(align);
        for (int i = 0; i < axis.mEntries.length; i++) {
            float y = yPx(axis.mEntries[i]);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            canvas.drawText(axis.getFormattedLabel(i), lineX + gap, y + textH / 2 - mText.descent(), mText);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        mPath.reset();
        float px = 0;
        float py = 0;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX());
            float y = yPx(e.getY());
            if (i == 0) {
                mPath.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cx = px + (x - px) / 2;
                mPath.cubicTo(cx, py, cx, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        int save = canvas.save();
        canvas.clipRect(mContent);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * mDp);
        mPaint.setColor(set.getColor());
        canvas.drawPath(mPath, mPaint);
        canvas.restoreToCount(save);

        mPaint.setStyle(Paint.Style.FILL);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setColor(Color.BLACK);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX());
            float y = yPx(e.getY());
            if (!mContent.contains(x, y)) {
                continue;
            }
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(Color.rgb(140, 234, 255));
                canvas.drawCircle(x, y, 4 * mDp, mPaint);
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, 2 * mDp, mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                // Values print through String.valueOf, so 3 shows as "3.0"; the library formats
                // them with its default value formatter and a digit count derived from the data.
                canvas.drawText(String.valueOf(e.getY()), x, y - 5 * mDp, mText);
            }
        }
    }

    private void drawLegend(Canvas canvas, float textH) {
        float x = mContent.left;
        float y = getHeight() - getPaddingBottom() - 5 * mDp;
        mText.setTextAlign(Paint.Align.LEFT);
        mText.setColor(mLegend.getTextColor());
        mPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - textH * 0.7f, x + textH * 0.7f, y, mPaint);
            x += textH;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, y, mText);
            x += mText.measureText(label) + 2 * textH;
        }
    }

    /** Draws the marker at each highlighted entry; subclasses may draw more markers here. */
    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(h);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    /**
     * Touch only highlights in this stub: each down or move picks the nearest entry, with no drag
     * to pan, pinch or double-tap zoom, or clearing by tapping the same entry again as in the
     * library.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0 || mContent.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            highlightValue(nearest(event.getX(), event.getY()));
        }
        return true;
    }

    private Highlight nearest(float touchX, float touchY) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(xPx(e.getX()) - touchX);
                float dy = Math.abs(yPx(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
