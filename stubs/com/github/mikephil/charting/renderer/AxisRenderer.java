// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): computes an axis's label values and draws its grid, line and labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /** Labels fall on multiples of a round step (1, 2 or 5 times a power of ten, at least the granularity). */
    protected void computeAxisValues(float min, float max) {
        AxisBase axis = mAxis;
        double range = Math.abs(max - min);
        if (range <= 0 || Double.isInfinite(range) || axis.getLabelCount() <= 0) {
            axis.mEntries = new float[0];
            axis.mEntryCount = 0;
            return;
        }
        double raw = range / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        // Forced label counts and centered labels are ignored here. MPAndroidChart keeps the raw
        // step rounded to one significant digit, so a range of 30 over 10 labels steps by 3 there
        // but by 5 here.
        double step = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        double first = Math.ceil(Math.min(min, max) / step) * step;
        int count = 0;
        for (double v = first; v <= Math.max(min, max) + step * 1e-6 && count < 1000; v += step) count++;
        axis.mEntries = new float[count];
        for (int i = 0; i < count; i++) axis.mEntries[i] = (float) (first + i * step);
        axis.mEntryCount = count;
        axis.mDecimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
    }

    protected void applyGridPaint() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
