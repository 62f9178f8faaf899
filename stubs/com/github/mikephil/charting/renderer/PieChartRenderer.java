// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): draws the slices (into a cached bitmap), the hole and the center text.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;

public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected WeakReference<Bitmap> mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        // The size is a fixed 36 pixels here; MPAndroidChart uses 12dp converted to pixels.
        mCenterTextPaint.setTextSize(36f);
    }

    private float holeRadius() {
        return mChart.isDrawHoleEnabled() ? mChart.getRadius() * mChart.getHoleRadius() / 100f : 0f;
    }

    /** A ring (or pie) segment from angle start over sweep degrees. */
    private Path slice(MPPointF center, float radius, float inner, float start, float sweep) {
        Path path = new Path();
        RectF outer = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        if (sweep >= 359.99f) {
            path.addCircle(center.x, center.y, radius, Path.Direction.CW);
            if (inner > 0f) path.addCircle(center.x, center.y, inner, Path.Direction.CCW);
            return path;
        }
        path.arcTo(outer, start, sweep);
        if (inner > 0f) {
            RectF in = new RectF(center.x - inner, center.y - inner, center.x + inner, center.y + inner);
            path.arcTo(in, start + sweep, -sweep);
        } else {
            path.lineTo(center.x, center.y);
        }
        path.close();
        return path;
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) return;
        Bitmap bitmap = mDrawBitmap == null ? null : mDrawBitmap.get();
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mDrawBitmap = new WeakReference<>(bitmap);
            mBitmapCanvas = new Canvas(bitmap);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        PieDataSet set = mChart.getData().getDataSet();
        if (set == null || !set.isVisible()) return;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float space = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
        float phase = mAnimator.getPhaseY();
        for (int i = 0; i < set.getEntryCount() && i < drawAngles.length; i++) {
            float sweep = drawAngles[i] * phase;
            if (sweep <= 0f) continue;
            float start = mChart.getRotationAngle() + (absolute[i] - drawAngles[i]) * phase;
            float gap = set.getEntryCount() > 1 ? Math.min(space, sweep / 2f) : 0f;
            mRenderPaint.setColor(set.getColor(i));
            mBitmapCanvas.drawPath(slice(center, radius, holeRadius(), start + gap / 2f, sweep - gap), mRenderPaint);
        }
    }

    public void drawHole(Canvas c) {
        if (!mChart.isDrawHoleEnabled()) return;
        MPPointF center = mChart.getCenterCircleBox();
        float transparent = mChart.getRadius() * mChart.getTransparentCircleRadius() / 100f;
        float hole = holeRadius();
        if (transparent > hole) c.drawPath(slice(center, transparent, hole, 0f, 360f), mTransparentCirclePaint);
        mHolePaint.setColor(mChart.getHoleColor());
        if (Color.alpha(mChart.getHoleColor()) > 0) c.drawCircle(center.x, center.y, hole, mHolePaint);
    }

    public void drawCenterText(Canvas c) {
        CharSequence text = mChart.getCenterText();
        if (!mChart.isDrawCenterTextEnabled() || text == null || text.length() == 0) return;
        MPPointF center = mChart.getCenterCircleBox();
        // The text is drawn as one unwrapped line here; MPAndroidChart lays out the center text
        // over several lines inside the hole.
        c.drawText(text.toString(), center.x, center.y - (mCenterTextPaint.ascent() + mCenterTextPaint.descent()) / 2f, mCenterTextPaint);
    }

    @Override
    public void drawExtras(Canvas c) {
        drawHole(c);
        Bitmap bitmap = mDrawBitmap == null ? null : mDrawBitmap.get();
        if (bitmap != null) c.drawBitmap(bitmap, 0f, 0f, null);
        drawCenterText(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieDataSet set = mChart.getData().getDataSet();
        if (mBitmapCanvas == null || set == null || !set.isHighlightEnabled()) return;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        float phase = mAnimator.getPhaseY();
        for (Highlight h : indices) {
            int i = (int) h.getX();
            if (i < 0 || i >= drawAngles.length) continue;
            float start = mChart.getRotationAngle() + (absolute[i] - drawAngles[i]) * phase;
            mRenderPaint.setColor(set.getColor(i));
            mBitmapCanvas.drawPath(slice(mChart.getCenterCircleBox(), mChart.getRadius() + set.getSelectionShift(),
                    holeRadius(), start, drawAngles[i] * phase), mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        if (set == null || !set.isDrawValuesEnabled()) return;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absolute = mChart.getAbsoluteAngles();
        MPPointF center = mChart.getCenterCircleBox();
        float labelRadius = (mChart.getRadius() + holeRadius()) / 2f;
        float sum = mChart.getData().getYValueSum();
        mValuePaint.setColor(set.getValueTextColor());
        for (int i = 0; i < set.getEntryCount() && i < drawAngles.length; i++) {
            double angle = Math.toRadians(mChart.getRotationAngle() + absolute[i] - drawAngles[i] / 2f);
            float value = set.getEntryForIndex(i).getY();
            // Entry labels are never drawn, and the set's value formatter is not used here, unlike
            // MPAndroidChart.
            String text = mChart.isUsePercentValuesEnabled() && sum > 0 ? Math.round(value / sum * 100f) + " %" : String.valueOf(value);
            c.drawText(text, center.x + labelRadius * (float) Math.cos(angle), center.y + labelRadius * (float) Math.sin(angle), mValuePaint);
        }
    }
}
