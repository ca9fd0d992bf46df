// Stand-in for MPAndroidChart 2.x's LineChart (the library is not served here): holds LineData and its axes, and draws each
// data set as a polyline (optionally filled) over a plain left axis and x axis. No zooming, dragging or highlighting.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground = true;
    /** left, top, right, bottom in px; null = a small default margin. */
    private float[] mViewPortOffsets;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Margins (px) between the view's edges and the plot area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LineData data = getData();
        if (data == null || data.getYValCount() == 0) {
            drawNoData(canvas);
            return;
        }
        float[] o = mViewPortOffsets != null ? mViewPortOffsets : new float[]{dp(15), dp(15), dp(15), dp(15)};
        RectF area = new RectF(getPaddingLeft() + o[0], getPaddingTop() + o[1],
                getWidth() - getPaddingRight() - o[2], getHeight() - getPaddingBottom() - o[3]);
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(area, mPaint);
        }
        float min = data.getYMin();
        float max = data.getYMax();
        if (max - min < 1e-6f) {
            min -= 1f;
            max += 1f;
        }
        int count = data.getXValCount();
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        float step = count > 1 ? area.width() / (count - 1) : 0f;

        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, area, min, max, step, count);
        }
        if (mAxisLeft.isEnabled()) {
            drawLeftAxis(canvas, area, min, max);
        }
        if (mXAxis.isEnabled()) {
            drawXAxis(canvas, area, data.getXVals(), step);
        }
        drawDescription(canvas);
    }

    private float yPos(float val, RectF area, float min, float max) {
        return area.bottom - (val - min) / (max - min) * area.height();
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, RectF area, float min, float max, float step, int count) {
        List<Entry> entries = set.getYVals();
        float lastIndex = mPhaseX * (count - 1);
        Path line = new Path();
        float firstX = 0f;
        float lastX = 0f;
        boolean started = false;
        for (Entry e : entries) {
            if (e.getXIndex() > lastIndex) {
                break;
            }
            float x = area.left + e.getXIndex() * step;
            float y = yPos(e.getVal(), area, min, max);
            if (!started) {
                line.moveTo(x, y);
                firstX = x;
                started = true;
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
        }
        if (!started) {
            return;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(lastX, area.bottom);
            fill.lineTo(firstX, area.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(Math.max(1f, dp(set.getLineWidth())));
        canvas.drawPath(line, mPaint);
    }

    private void drawLeftAxis(Canvas canvas, RectF area, float min, float max) {
        int n = mAxisLeft.getLabelCount();
        mTextPaint.setColor(mAxisLeft.getTextColor());
        mTextPaint.setTextSize(sp(10f));
        boolean inside = mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        mTextPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float textX = inside ? area.left + dp(mAxisLeft.getXOffset()) : area.left - dp(mAxisLeft.getXOffset());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        for (int i = 0; i < n; i++) {
            float value = min + (max - min) * i / (n - 1);
            float y = yPos(value, area, min, max);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setAlpha(60);
                canvas.drawLine(area.left, y, area.right, y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(mAxisLeft.getFormattedLabel(value), textX, y - dp(mAxisLeft.getYOffset()) / 2f, mTextPaint);
            }
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(area.left, area.top, area.left, area.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF area, List<String> labels, float step) {
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float lineY = top ? area.top : area.bottom;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1f);
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(area.left, lineY, area.right, lineY, mPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled() || labels.isEmpty()) {
            return;
        }
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(sp(10f));
        float charWidth = mTextPaint.measureText("0");
        int longest = 1;
        for (String s : labels) {
            longest = Math.max(longest, s == null ? 0 : s.length());
        }
        float minGap = (longest + mXAxis.getSpaceBetweenLabels()) * charWidth;
        int every = step > 0 ? Math.max(1, (int) Math.ceil(minGap / step)) : 1;
        boolean inside = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float textY = top == inside ? lineY + mTextPaint.getTextSize() + dp(mXAxis.getYOffset()) / 2f
                : lineY - dp(mXAxis.getYOffset()) / 2f;
        for (int i = 0; i < labels.size(); i += every) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            float x = area.left + i * step;
            float w = mTextPaint.measureText(label);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(area.left + w / 2f, Math.min(area.right - w / 2f, x));
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, x, textY, mTextPaint);
        }
    }
}
