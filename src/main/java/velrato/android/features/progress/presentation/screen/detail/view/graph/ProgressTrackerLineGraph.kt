/*
 * A line chart of dated values: it draws one styled data set with a gradient fill, a right Y axis
 * whose labels sit inside the chart, and a circle only at the last visible point. showEntries
 * turns each entry's date into a day offset from the first entry and refills the single shared
 * entryDataSet. It then sets padded X and Y axis ranges. setupDataSet and the color setters style
 * that same set. A custom Renderer replaces the library's circle drawing.
 * ChartEntryDataSet.findNearestEntry maps a tapped pixel X back to the nearest entry. setListener
 * forwards single taps and pan or zoom gestures to a GraphListener.
 */
package velrato.android.features.progress.presentation.screen.detail.view.graph

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.ViewPortHandler
import androidx.core.content.ContextCompat
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.GraphEntry
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Collections
import kotlin.math.abs
import kotlin.math.roundToInt

class ProgressTrackerLineGraph(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {
    /**
     * Created before init runs, because setupDataSet styles it there; showEntries refills it on
     * every call rather than creating a new set.
     */
    val entryDataSet = ChartEntryDataSet()

    init {
        setupDataSet()

        // Swapping the renderer makes the chart use the drawCircles override below.
        renderer = Renderer(this, animator, viewPortHandler)

        setBackgroundColor(Color.WHITE)
        description = null

        legend.isEnabled = false
        xAxis.isEnabled = false
        setDrawGridBackground(false)
        setDrawBorders(false)

        axisRight.isEnabled = true
        axisLeft.isEnabled = false

        // Removes the chart's default offsets so the plot reaches the view edges.
        setMinOffset(0f)
        mInfoPaint.textSize = resources.getDimensionPixelSize(R.dimen.text_body_2).toFloat()
        mInfoPaint.color = ContextCompat.getColor(context, R.color.fg_text_secondary)

        setNoDataText(context.getString(R.string.progress_tracker_no_data))

        axisRight.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        axisRight.xOffset = 8f
        // Draws dashed horizontal grid lines with the dash and gap lengths from the constants
        // below.
        axisRight.enableGridDashedLine(X_AXIS_LINE_LENGTH, X_AXIS_SPACING_LENGTH, 3f)
        axisRight.gridColor = resources.getColor(R.color.divider)
    }

    fun showEntries(graphEntries: GraphDayEntries, timeFrame: TimeFrame) {
        val chartEntries: MutableCollection<GraphEntry> = graphEntries.chartEntries

        // With no entries, clear() removes the data, and the chart shows the no-data text set in
        // init.
        if (chartEntries.size == 0) {
            clear()
            return
        }

        val entryDataSet = this.entryDataSet

        entryDataSet.clear()

        // The first entry in iteration order is the baseline, and x is the whole number of days
        // from it; an entry three days after the first gets x = 3. findNearestEntry's binary
        // search expects x ascending, so entries should arrive in date order.
        val earliestDate: Timestamp = chartEntries.iterator().next().timestamp
        for (graphEntry in chartEntries) {
            val xValue = earliestDate.absDaysBetween(graphEntry.timestamp)
            val entry = Entry(xValue.toFloat(), graphEntry.value)
            entryDataSet.addEntry(entry)
        }

        // Recomputed so that xMax used below reflects the new entries.
        entryDataSet.calcMinMax()

        data = LineData(entryDataSet)

        if (chartEntries.size == 1) {
            // Only one entry, so the graph will just be a point with no line. Add a bit of extra
            // horizontal padding to center the point
            xAxis.axisMinimum = entryDataSet.xMax - 1.0f
            xAxis.axisMaximum = entryDataSet.xMax + 1.0f
        } else {
            // Multiple entries, so the graph will show a line with various points.
            val rightYAxisLabelWidth = if (axisRight.valueFormatter is ChartYAxisDurationFormatter) {
                15.0f // Hours, minutes, seconds are wider
            } else {
                10.0f
            }

            // Add a tiny bit of horizontal graph padding based on the number of days visible
            val leftPadding = (entryDataSet.xMax / 100.0f) * 5
            val rightPadding = ((rightYAxisLabelWidth + 5.0f) * (entryDataSet.xMax / 100.0f))
            xAxis.axisMinimum = -leftPadding
            xAxis.axisMaximum = entryDataSet.xMax + rightPadding
        }

        val granularity = graphEntries.yAxis.granularity

        val minOfEntries: Float = Collections.min(chartEntries, Comparator<GraphEntry> { first, second -> first.value.compareTo(second.value) }).value
        val maxOfEntries: Float = Collections.max(chartEntries, Comparator<GraphEntry> { first, second -> first.value.compareTo(second.value) }).value

        // Add some padding to the vertical axis range by using percentages
        val range = maxOfEntries - minOfEntries
        // When every value is equal, the range is 0, so the padding is based on the value itself
        // instead. Example: all values 80 give 0.8 per percent and an axis from 40 to 120.
        val onePercentageOfRange = if (range > 0) range / 100.0f else maxOfEntries / 100.0f
        // This is 50% of the range, not 100%. Example: min 60 and max 80 give a range of 20 and
        // padding of 10, so the axis runs from 50 to 90.
        val oneHundredPercent = 50 * onePercentageOfRange

        // Allow 50% extra vertical space at the top and bottom
        val yAxisRangeMin = minOfEntries - oneHundredPercent
        val yAxisRangeMax = maxOfEntries + oneHundredPercent
        axisRight.axisMinimum = yAxisRangeMin
        axisRight.axisMaximum = yAxisRangeMax

        // The step size as defined in the Y Axis object
        axisRight.granularity = granularity

        // Resets any zoom or pan so the new data is shown in full.
        fitScreen()
    }

    fun setFillColor(color: Int) {
        // The fill fades from the color at alpha 100 of 255 at the top to fully transparent at the
        // bottom.
        val colors = intArrayOf(ColorTemplate.colorWithAlpha(color, 100), 0x00000000)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        entryDataSet.fillDrawable = gradientDrawable
    }

    fun setLineColor(color: Int) {
        entryDataSet.color = color
    }

    fun setPointColor(color: Int) {
        entryDataSet.setCircleColor(color)
    }

    fun setListener(graphListener: GraphListener) {
        // Replaces any earlier gesture listener. Only single taps, scale and translate are
        // forwarded, and onGestureEnded fires on every scale or translate callback, not once at
        // the end.
        onChartGestureListener = object : OnChartGestureListener {
            override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
            }

            override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
            }

            override fun onChartLongPressed(me: MotionEvent) {
            }

            override fun onChartDoubleTapped(me: MotionEvent) {
            }

            override fun onChartSingleTapped(me: MotionEvent) {
                graphListener.onEntryTapped(me)
            }

            override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
            }

            override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
                graphListener.onGestureEnded()
            }

            override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                graphListener.onGestureEnded()
            }
        }
    }

    /**
     * An inner class, so it can use the chart's transformer to turn pixels into values.
     */
    inner class ChartEntryDataSet : LineDataSet(ArrayList(), null) {
        fun findNearestEntry(xPoint: Float): Entry? {
            val pos = floatArrayOf(xPoint, 0f)
            // Converts the tapped pixel X into a chart X value in place; the Y slot is ignored.
            getTransformer(YAxis.AxisDependency.RIGHT).pixelsToValue(pos)
            // Rounded to a whole day to match the integer day offsets used as x.
            val desiredX = pos[0].roundToInt()
            var closest: Entry? = null
            var nearestMatch = Integer.MAX_VALUE
            var found = false
            var minimum = 0
            var maximum = mValues.size - 1
            // A binary search that also remembers the closest entry it has visited. Example: x
            // values 0, 3, 7 and desiredX 5: it visits 3 (difference 2) and then 7 (also 2, not
            // smaller), and ends with entry 3. On a tie, the entry visited first is kept. An empty
            // set returns null.
            while (!found && minimum <= maximum) {
                val median = (minimum + maximum) / 2
                val entry = mValues[median]
                val entryX = entry.getX().toInt()
                val difference = abs(desiredX - entryX)
                if (difference < nearestMatch) {
                    nearestMatch = difference
                    closest = entry
                }
                if (desiredX < entryX) {
                    // Highest and lowest permissible indices need to be adjusted before looping again
                    maximum = median - 1
                } else if (desiredX > entryX) {
                    minimum = median + 1
                } else {
                    found = true
                    break
                }
            }
            return closest
        }
    }

    private fun setupDataSet() = with(entryDataSet) {
        setDrawValues(false)
        setDrawHighlightIndicators(false)
        axisDependency = YAxis.AxisDependency.RIGHT

        setDrawCircles(true)
        setDrawCircleHole(true)
        circleRadius = DATA_POINT_RADIUS
        circleHoleRadius = 1.5f

        cubicIntensity = 0.4f

        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineWidth = 1.2f

        setFillAlpha(20)
        setDrawFilled(true)
    }

    // We want to only draw the last visible data point, not all of them
    internal inner class Renderer(provider: LineDataProvider?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) : LineChartRenderer(provider, animator, viewPortHandler) {

        private val pointBuffer = FloatArray(2)
        /**
         * One cache per data set, holding a prerendered circle bitmap for each circle color.
         */
        private val imageCaches = HashMap<IDataSet<*>, DataSetImageCache>()

        override fun drawCircles(canvas: Canvas) {
            mRenderPaint.style = Paint.Style.FILL

            val phaseY = mAnimator.phaseY
            pointBuffer[1] = 0f
            pointBuffer[0] = pointBuffer[1]
            val dataSets = mChart.lineData.dataSets
            val dataSetCount = dataSets.size

            for (dataSetIndex in 0 until dataSetCount) {
                val dataSet = dataSets[dataSetIndex]
                // Data sets that are hidden, have circles turned off or have no entries are
                // skipped.
                if (dataSet.isVisible && dataSet.isDrawCirclesEnabled && dataSet.entryCount != 0) {
                    mCirclePaintInner.color = dataSet.circleHoleColor
                    val trans = mChart.getTransformer(dataSet.axisDependency)
                    mXBounds.set(mChart, dataSet)
                    val circleRadius = dataSet.circleRadius
                    val circleHoleRadius = dataSet.circleHoleRadius
                    // A hole is drawn only when enabled and its radius is strictly between 0 and
                    // circleRadius; setupDataSet's 1.5 and 4.0 satisfy this.
                    val drawCircleHole = dataSet.isDrawCircleHoleEnabled && circleHoleRadius < circleRadius && circleHoleRadius > 0f
                    // A hole color of COLOR_NONE makes the hole see-through: the clockwise outer
                    // circle and the counter-clockwise inner circle form a ring under the default
                    // winding rule.
                    val drawTransparentCircleHole = drawCircleHole && dataSet.circleHoleColor == ColorTemplate.COLOR_NONE

                    val cache = if (imageCaches.containsKey(dataSet)) {
                        imageCaches.get(dataSet)!!
                    } else {
                        val newCache = DataSetImageCache()
                        imageCaches.put(dataSet, newCache)
                        newCache
                    }

                    val colorCount = dataSet.circleColorCount

                    // Bitmaps are rebuilt only when none exist yet or when the number of circle
                    // colors differs from the size of the cached array.
                    val generateNewCircles: Boolean = if (cache.bitmaps == null) {
                        cache.bitmaps = arrayOfNulls(colorCount)
                        true
                    } else {
                        if (cache.bitmaps!!.size == colorCount) {
                            false
                        } else {
                            cache.bitmaps = arrayOfNulls(colorCount)
                            true
                        }
                    }

                    if (generateNewCircles) {
                        for (j in 0 until colorCount) {
                            val conf = Bitmap.Config.ARGB_4444
                            // Each bitmap is slightly larger than the circle's diameter; a
                            // circleRadius of 10 gives a 21 by 21 bitmap, and the circle is drawn
                            // centred at (10, 10).
                            val diameter = (circleRadius * 2.1).toInt()
                            val circleBitmap = Bitmap.createBitmap(diameter, diameter, conf)

                            val canvas = Canvas(circleBitmap)
                            cache.bitmaps!![j] = circleBitmap

                            mRenderPaint.color = dataSet.getCircleColor(j)
                            if (drawTransparentCircleHole) {
                                val clipPath = cache.path
                                clipPath.reset()
                                clipPath.addCircle(circleRadius, circleRadius, circleRadius, Path.Direction.CW)
                                clipPath.addCircle(circleRadius, circleRadius, circleHoleRadius, Path.Direction.CCW)
                                canvas.drawPath(clipPath, mRenderPaint)
                            } else {
                                canvas.drawCircle(circleRadius, circleRadius, circleRadius, mRenderPaint)
                                if (drawCircleHole) {
                                    canvas.drawCircle(circleRadius, circleRadius, circleHoleRadius, mCirclePaintInner)
                                }
                            }
                        }
                    }

                    // min + range is the index of the last entry inside the visible X bounds;
                    // visible entries 4 to 9 give min 4, range 5 and index 9.
                    val index = mXBounds.range + mXBounds.min
                    val e = dataSet.getEntryForIndex(index)

                    pointBuffer[0] = e.getX()
                    // Y is scaled by the animation phase, so the point follows a vertical entry
                    // animation.
                    pointBuffer[1] = e.getY() * phaseY
                    trans.pointValuesToPixel(pointBuffer)

                    if (!mViewPortHandler.isInBoundsRight(pointBuffer[0])) {
                        return
                    }

                    // The point is drawn only when it also lies inside the left and vertical
                    // bounds of the viewport.
                    if (mViewPortHandler.isInBoundsLeft(pointBuffer[0]) && mViewPortHandler.isInBoundsY(pointBuffer[1])) {
                        // Colors cycle by entry index, matching how getCircleColor(j) was used to
                        // fill the bitmap array.
                        val circleBitmap = cache.bitmaps!![index % cache.bitmaps!!.size]
                        if (circleBitmap != null) {
                            // The radius is subtracted so the bitmap is centred on the point.
                            canvas.drawBitmap(circleBitmap, pointBuffer[0] - circleRadius, pointBuffer[1] - circleRadius, null)
                        }
                    }
                }
            }
        }

        internal inner class DataSetImageCache {
            var bitmaps: Array<Bitmap?>? = null
            val path: Path = Path()
        }
    }

    companion object {
        /**
         * Dash and gap lengths for the grid lines and the radius of the data point circles.
         */
        private const val X_AXIS_LINE_LENGTH = 10f
        private const val X_AXIS_SPACING_LENGTH = 5f
        private const val DATA_POINT_RADIUS = 4.0f
    }
}
