/*
 * Draws one heart rate series on an MPAndroidChart LineChart with the axes hidden and three
 * horizontal reference lines. A single LineDataSet, styled once, is cleared and refilled by each
 * setGraphData call, which also sets the x padding, the right axis range and zoneLineValue.
 * ZoneYAxisRenderer then replaces the library's computed axis values with the top, zone line and
 * bottom values and draws a grid line at each. The injector call in init has to come before the
 * axis setup, which reads userDetails.
 */
package velrato.android.ui.activity.presentation.widget.heartrategraph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.graph.GraphEntry
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class HeartRateLineGraph(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * This data set is shared across calls. Values, circles and highlight markers are turned off
     * and the area under the curve is filled, so only the smoothed line and its fill appear.
     */
    private val dataSet: LineDataSet = LineDataSet(mutableListOf(), null).apply {
        setDrawValues(false)
        setDrawHighlightIndicators(false)
        axisDependency = YAxis.AxisDependency.RIGHT
        setDrawCircles(false)
        setDrawCircleHole(false)
        cubicIntensity = 0.4f
        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineWidth = 1.2f
        fillAlpha = 20
        setDrawFilled(true)
    }

    init {
        InjectorActivityUI.viewComponent(this).injectHeartRateLineGraph(this)

        renderer = LineChartRenderer(this, mAnimator, mViewPortHandler)

        setBackgroundColor(Color.WHITE)
        description = null
        legend.isEnabled = false

        // Hide xAxis
        xAxis.isEnabled = false

        setDrawGridBackground(false)
        setDrawBorders(false)

        // Hide the right and left y axes
        axisRight.isEnabled = false
        axisLeft.isEnabled = false

        minOffset = 0f

        // Info text style
        mInfoPaint.textSize = resources.getDimensionPixelSize(R.dimen.text_body_2).toFloat()
        mInfoPaint.color = ContextCompat.getColor(context, R.color.fg_text_secondary)

        // Style the left y axis and draw the right axis with the zone renderer
        with(axisLeft) {
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            xOffset = 8f
            disableGridDashedLine()
            gridColor = resources.getColor(R.color.divider)
            textColor = context.resources.getColor(R.color.fg_text_secondary)

            textSize = resources.getDimensionPixelSize(R.dimen.text_body_2).toFloat()

            axisMinimum = 60f
            axisMaximum = userDetails.profileMaxHeartRate.toFloat()

            // Inside with(axisLeft), this is the left axis, so the renderer is built on that axis
            // object together with the right-axis transformer.
            setRendererRightYAxis(
                ZoneYAxisRenderer(
                    viewPortHandler,
                    this,
                    getTransformer(YAxis.AxisDependency.RIGHT)
                )
            )
        }
    }

    fun setFillColor(color: Int) {
        // The fill fades from the colour at alpha 100 at the top of the filled area to fully
        // transparent at the bottom.
        val colors = intArrayOf(ColorTemplate.colorWithAlpha(color, 100), Color.TRANSPARENT)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        dataSet.fillDrawable = gradientDrawable
    }

    fun setLineColor(color: Int) {
        dataSet.color = color
    }

    fun setPointColor(color: Int) {
        dataSet.setCircleColor(color)
    }

    fun setGraphData(graphEntries: List<GraphEntry>, graphMin: Int, graphMax: Int) {
        val graphValues = graphEntries.toList()
        val minValue = graphMin
        val maxValue = graphMax

        // With no entries the chart is cleared, and the axis limits and zoneLineValue keep their
        // previous values.
        if (graphValues.isEmpty()) {
            clear()
            return
        }

        with(dataSet) {
            clear() // Reuse the data set

            // X values are milliseconds since the first entry, so the first point sits at 0.
            val baseTimestamp = graphValues.first().timestamp.toMillis()
            graphValues.forEach {
                addEntry(Entry((it.timestamp.toMillis() - baseTimestamp).toFloat(), it.value.toFloat()))
            }

            // Recomputes xMax and the value range from the new entries, which the axis limits
            // below read.
            calcMinMax()
        }

        data = LineData(dataSet)
        // A single entry sits at x 0, so the x axis spans -1 to 1. Otherwise 3% of the span pads
        // each side: an xMax of 60000 ms gives an offset of 1800 and a range of -1800 to 61800.
        if (graphValues.count() == 1) {
            xAxis.axisMinimum = dataSet.xMax - 1f
            xAxis.axisMaximum = dataSet.xMax + 1f
        } else {
            val graphFraction: Float = dataSet.xMax / 100
            val offset = graphFraction * 3
            xAxis.axisMinimum = -offset // Show a little more left and right
            xAxis.axisMaximum = dataSet.xMax + offset // Show a little more left and right
        }

        // One unit of padding is added on each side. ZoneYAxisRenderer subtracts it again to
        // recover graphMin and graphMax as its bottom and top values.
        axisRight.axisMinimum = minValue.toFloat() - 1f // Show a little more above and below
        axisRight.axisMaximum = maxValue.toFloat() + 1f // Show a little more above and below
        axisRight.granularity = Increment.defaultIncrement().step.toFloat()
        // For a graphMax of 200 the zone line sits at 150.
        zoneLineValue = 0.75f * maxValue

        fitScreen()
    }

    /**
     * Stays zero until setGraphData has run.
     */
    private var zoneLineValue: Float = 0f

    private inner class ZoneYAxisRenderer(
        handler: ViewPortHandler?,
        axis: YAxis?,
        trans: Transformer?
    ) : YAxisRenderer(handler, axis, trans) {

        /**
         * Ignores the min and max passed in and always yields three entries. For graphMin 80 and
         * graphMax 200 the right axis spans 79 to 201, which gives 200, 150 and 80, shown without
         * decimals.
         */
        override fun computeAxisValues(min: Float, max: Float) {
            val defaultHigh = axisRight.mAxisMaximum - 1f
            val defaultLow = axisRight.mAxisMinimum + 1f

            val topLimit = defaultHigh
            val midLimit = zoneLineValue
            val bottomLimit = defaultLow
            val values = mutableListOf<Float>().apply {
                add(topLimit)
                add(midLimit)
                add(bottomLimit)
            }.toFloatArray()

            mYAxis.mEntries = values
            mYAxis.mEntryCount = values.size
            mYAxis.mDecimals = 0
        }

        /**
         * Draws the horizontal grid at the fixed axis values
         */
        override fun renderAxisLine(c: Canvas) {
            mGridPaint.color = mYAxis.gridColor
            mGridPaint.strokeWidth = mYAxis.gridLineWidth
            mGridPaint.pathEffect = mYAxis.gridDashPathEffect
            val gridLinePath = Path()
            val width = width
            val positions = FloatArray(2)
            // draw the horizontal grid
            for (i in 0 until mYAxis.mEntryCount) {
                positions[1] = mYAxis.mEntries[i]
                // Only the y value is converted to pixels. The path is reset after each draw, so
                // each line is drawn once, from the left content offset across the full width.
                mTrans.pointValuesToPixel(positions)
                gridLinePath.moveTo(mViewPortHandler.offsetLeft(), positions[1])
                gridLinePath.lineTo(width.toFloat(), positions[1])

                c.drawPath(gridLinePath, mGridPaint)
                gridLinePath.reset()
            }
        }
    }
}
