// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): draws the lines, fills, circles, highlights and values of a line chart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends LineScatterCandleRadarRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    private float[] pixel(Transformer trans, Entry e) {
        float[] p = {e.getX(), e.getY() * mAnimator.getPhaseY()};
        trans.pointValuesToPixel(p);
        return p;
    }

    @Override
    public void drawData(Canvas c) {
        if (mChart.getLineData() == null) return;
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        mXBounds.set(mChart, set);
        Path line = new Path();
        float[] first = null;
        float[] prev = null;
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
            float[] p = pixel(trans, set.getEntryForIndex(i));
            if (prev == null) {
                line.moveTo(p[0], p[1]);
                first = p;
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                line.lineTo(p[0], p[1]);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                line.lineTo(p[0], prev[1]);
                line.lineTo(p[0], p[1]);
            } else { // bezier: control points pulled horizontally by the cubic intensity
                // Both bezier modes draw this one curve here, with the intensity raised to at
                // least 0.5. MPAndroidChart's CUBIC_BEZIER weighs neighbouring points by the
                // intensity, and its HORIZONTAL_BEZIER puts both control points at the midpoint x.
                float dx = (p[0] - prev[0]) * Math.max(set.getCubicIntensity(), 0.5f);
                line.cubicTo(prev[0] + dx, prev[1], p[0] - dx, p[1], p[0], p[1]);
            }
            prev = p;
        }
        if (prev == null) return;
        if (set.isDrawFilledEnabled()) {
            float[] fill = {0f, set.getFillFormatter().getFillLinePosition(set, mChart)};
            trans.pointValuesToPixel(fill);
            Path area = new Path(line);
            area.lineTo(prev[0], fill[1]);
            area.lineTo(first[0], fill[1]);
            area.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = c.save();
                c.clipPath(area);
                Rect bounds = new Rect();
                mViewPortHandler.getContentRect().roundOut(bounds);
                drawable.setBounds(bounds);
                drawable.draw(c);
                c.restoreToCount(save);
            } else {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(ColorTemplate.colorWithAlpha(set.getFillColor(), set.getFillAlpha()));
                c.drawPath(area, mRenderPaint);
            }
        }
        // The whole line gets one color here; MPAndroidChart draws a linear set that has several
        // colors segment by segment.
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(line, mLinePaint);
    }

    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            boolean hole = set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()
                    && set.getCircleHoleColor() != ColorTemplate.COLOR_NONE;
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
                float[] p = pixel(trans, set.getEntryForIndex(i));
                if (!mViewPortHandler.isInBoundsX(p[0]) || !mViewPortHandler.isInBoundsY(p[1])) continue;
                mRenderPaint.setColor(set.getCircleColor(i));
                c.drawCircle(p[0], p[1], set.getCircleRadius(), mRenderPaint);
                if (hole) c.drawCircle(p[0], p[1], set.getCircleHoleRadius(), mCirclePaintInner);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight h : indices) {
            ILineDataSet set = mChart.getLineData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            // The entry is found by x alone and drawn even outside the content area.
            // MPAndroidChart also passes the highlight's y to choose among entries that share an
            // x, and it skips entries out of bounds.
            Entry e = set.getEntryForXValue(h.getX());
            if (e == null) continue;
            float[] p = pixel(mChart.getTransformer(set.getAxisDependency()), e);
            h.setDraw(p[0], p[1]);
            drawHighlightLines(c, p[0], p[1], set);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            mValuePaint.setColor(set.getValueTextColor());
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = pixel(trans, e);
                float y = e.getY();
                // The set's value formatter is ignored here, and so is the halved offset
                // MPAndroidChart uses when circles are off; text is drawn even outside the content
                // area, where MPAndroidChart skips it.
                c.drawText(y == (long) y ? String.valueOf((long) y) : String.valueOf(y), p[0], p[1] - set.getCircleRadius() * 1.75f, mValuePaint);
            }
        }
    }
}
