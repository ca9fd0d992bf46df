// Stand-in for MPAndroidChart 2.x's LineChart (the library is not served here): holds LineData and draws each data set as a
// polyline (optionally filled). No axes, zooming, dragging or highlighting.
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
    /**
     * The axes exist only so callers can configure them. onDraw never reads them, whereas the
     * library's LineChart draws both axes and their labels.
     */
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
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

    /**
     * This setter is empty, as are the next three, so this stub never drags, zooms, pinches or
     * paints a grid background. The library's LineChart applies each of these switches.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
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
            // Entries become plain path points. No circles are drawn at them, whereas the
            // library's line data sets draw circles by default.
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
}
