/*
 * Draws a chart of speed and elevation against active distance from a GPS path, with speed on the
 * left axis and elevation on the right. setGraphData drops paused points and squashes the rest to
 * at most 100 samples with GraphEntrySquasher. It then derives speed from the change in distance
 * over time, and elevation relative to the first sample, before loading both line sets and
 * choosing x-axis grid spacing. The squashed entries are kept so the custom renderer can print the
 * active duration above the highlighted point. setListener wires touch handling and reports the
 * speed and elevation entries at a tapped distance.
 */
package velrato.android.ui.activity.presentation.widget.speedelevationgraph

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.LineChartRenderer

import velrato.android.common.data.ListSquasher
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Line chart whose two data sets share x values (active distance in meters), so one highlight
 * picks a matching speed and elevation entry.
 */
@SuppressLint("ViewConstructor")
class SpeedElevationLineGraph(
    context: Context,
    attrs: AttributeSet
) : LineChart(context, attrs) {

    /**
     * Receives the speed and elevation entries found at the selected distance.
     */
    interface Listener {
        /**
         * Both entries have the same x, the distance in meters; elevation y is in meters or feet
         * depending on the user's distance unit.
         */
        fun onPointsSelected(speed: Entry, elevation: Entry)
    }

    /**
     * One squashed path sample; setGraphData fills speed with active distance in meters, not with
     * a speed, and this value becomes the chart x.
     */
    private class SpeedElevationEntry(
        val speed: Float,
        val durationSeconds: Long,
        val elevation: Float,
        val timestamp: Timestamp
    )

    /**
     * Injected in init before anything reads it; the x-axis formatter and setGraphData read the
     * distance unit from it.
     */
    @Inject lateinit var userDetails: UserDetails
    @Inject
    lateinit var distanceConverter: DistanceConverter

    @Inject
    lateinit var durationFormatter: DurationFormatter

    val speedDataSet: LineDataSet = createDataSet()
    val elevationDataSet: LineDataSet = createDataSet()
    val neutralColor = ContextCompat.getColor(context, R.color.grey_neutral_300)

    /**
     * Squashed entries from the last setGraphData call; the renderer searches them to find the
     * duration at the highlighted distance.
     */
    private var entries: List<SpeedElevationEntry> = emptyList()

    init {
        // Injection runs first so the injected fields are set before any later code in the view
        // reads them.
        InjectorActivityUI.viewComponent(this).injectSpeedElevationLineGraph(this)
        setMinOffset(12f)
        extraTopOffset = 12f

        renderer = object : LineChartRenderer(this, animator, viewPortHandler) {
            // Screen x of the last highlight line drawn, -1 until one is drawn; drawExtras uses it
            // to place the duration text.
            var highlightX = -1f

            override fun drawExtras(c: Canvas?) {
                with(this@SpeedElevationLineGraph) {
                    if (valuesToHighlight()) {
                        // Matches on exact float equality between the highlight x and a stored
                        // distance, so it finds an entry only when the highlight sits on a plotted
                        // point.
                        val entry = entries.firstOrNull { it.speed == mIndicesToHighlight[0].x }
                        if (entry?.durationSeconds != null) {
                            val duration = Duration(entry.durationSeconds, TimeUnit.SECONDS)
                            val durationText = durationFormatter.formatCompact(duration)
                            // Text is drawn at the highlight line's x, with its baseline one text
                            // height from the top so it sits in the top offset.
                            c!!.drawText(
                                durationText,
                                highlightX,
                                mValuePaint.textSize,
                                mValuePaint
                            )
                        }
                    }
                }
            }

            override fun drawHighlightLines(
                c: Canvas?,
                x: Float,
                y: Float,
                set: ILineScatterCandleRadarDataSet<out Entry>?
            ) {
                // Records where the vertical line goes before delegating the actual line drawing.
                highlightX = x
                super.drawHighlightLines(c, x, y, set)
            }
        }

        setBackgroundColor(Color.WHITE)
        setDrawGridBackground(false)
        setDrawBorders(false)
        setPinchZoom(false)
        setScaleEnabled(false)
        description = null

        legend.isEnabled = false
        axisRight.isEnabled = false

        axisLeft.apply {
            isEnabled = false
            setDrawGridLines(false)
        }
        axisRight.apply {
            setDrawGridLines(false)
        }

        axisLeft.setDrawAxisLine(false)
        axisRight.setDrawAxisLine(false)

        extraBottomOffset = 4f

        xAxis.isEnabled = true
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.yOffset = 8f
        xAxis.setDrawAxisLine(false)
        xAxis.disableGridDashedLine()
        xAxis.setGridColor(ContextCompat.getColor(context, R.color.divider))
        xAxis.textColor = ContextCompat.getColor(context, R.color.fg_text_secondary)
        xAxis.setLabelCount(10)
        // Labels gridlines in whole kilometers or miles, and prints the unit's name instead of 0
        // at the origin. Example: metric, 5000 gives 5000 / 1000 = "5".
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (value == 0f) {
                    resources.getString(userDetails.distanceUnit.nameResId)
                } else {
                    (value / metersPerGridLine).toInt().toString()
                }
            }
        }
    }

    /**
     * Picks the axis the set is bound to and pads it 0.05 beyond the set's data range, so the line
     * does not touch the edges; the set's min and max must be computed first.
     */
    private fun setYAxisBoundaries(lineDataSet: LineDataSet) {
        val axis: AxisBase = if (lineDataSet.axisDependency == YAxis.AxisDependency.LEFT) {
            axisLeft
        } else {
            axisRight
        }
        axis.axisMinimum = lineDataSet.yMin - .05f
        axis.axisMaximum = lineDataSet.yMax + .05f
        // A very small granularity stops the axis from snapping its range to coarse label steps.
        axis.granularity = .000001f
    }

    /**
     * Both data sets come from here, so speed and elevation share the same empty, unlabeled,
     * smoothed, filled style.
     */
    private fun createDataSet(): LineDataSet {
        val speedData = ArrayList<Entry>()
        return LineDataSet(speedData, null).apply {
            isHighlightEnabled = true

            setDrawHighlightIndicators(true)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(true)
            setHighLightColor(Color.BLACK)
            highlightLineWidth = 1.2f

            setDrawValues(false)

            setDrawCircles(false)
            setDrawCircleHole(false)

            cubicIntensity = .4f
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER

            lineWidth = 1.2f

            // Fill area under graph line.
            fillAlpha = 20
            setDrawFilled(true)
            // The fill always uses the left axis minimum, so the elevation fill also ends at the
            // speed axis bottom. The baseline is moved 20% of the minimum's size lower, for a
            // negative or a positive minimum.
            fillFormatter = IFillFormatter { _, _ ->
                // Move down by 0.2 of the minimum's size so the fill goes down past the bottom edge.
                axisLeft.axisMinimum - abs(axisLeft.axisMinimum) * 0.2f
            }
        }
    }

    /**
     * Meters per whole x-axis unit: 1000 for metric users, a mile otherwise.
     */
    private val metersPerGridLine: Float
        get() = if (userDetails.isLengthMetric) {
            1000f
        } else {
            METERS_IN_A_MILE
        }

    /**
     * Empty input, or input where every point is paused, clears the chart and leaves the stored
     * entries unchanged.
     */
    fun setGraphData(gpsPath: ArrayList<GpsPathPoint>) {
        if (gpsPath.isEmpty()) {
            clear()
            return
        }

        // Axis dependency must be set before fillDataSet, because setYAxisBoundaries reads it to
        // choose which axis to bound.
        speedDataSet.axisDependency = YAxis.AxisDependency.LEFT
        elevationDataSet.axisDependency = YAxis.AxisDependency.RIGHT

        // Paused points are dropped, so active distance and active duration are the only axes
        // used. If every point is paused, the list is empty and the chart is cleared.
        val graphEntries = gpsPath
            .map {
                if (!it.pathIsPartOfPause) {
                    SpeedElevationEntry(
                        it.activeDistanceInMeters.toFloat(),
                        it.activeDurationInSeconds,
                        it.point.altitudeInMeters.toFloat(),
                        Timestamp.fromSeconds(it.point.timestampSeconds)
                    )
                } else {
                    null
                }
            }
            .filterNotNull()

        if (graphEntries.isEmpty()) {
            clear()
            return
        }

        // Squashing caps the list at the squasher's maxCount; the result is used as an ArrayList.
        @Suppress("UNCHECKED_CAST")
        val entries = GraphEntrySquasher().squash(graphEntries) as ArrayList<SpeedElevationEntry>

        val firstElevation = entries.first().elevation

        val speedEntries: ArrayList<Entry> = ArrayList()
        val elevationEntries: ArrayList<Entry> = ArrayList()

        // Each entry's y is the change in distance divided by the change in active seconds since
        // the previous entry, so it is a speed in m/s. Example: 500 m to
        // 530 m over 10 s gives 3. The first entry only seeds reduce and produces no point, so
        // each set holds fewer entries than entries. An entry with the same duration as the
        // previous used entry is skipped and produces no point.
        entries.reduce { previous, entry ->
            val durationDelta = entry.durationSeconds - previous.durationSeconds
            // Returning previous keeps the next delta measured from the last used entry, and
            // avoids dividing by zero. Example: durations 10, 10 and 20 s skip the second, then
            // give a delta of 10 for the third.
            if (durationDelta == 0L) return@reduce previous
            val speedMps = (entry.speed - previous.speed) / durationDelta
            var elevation = entry.elevation - firstElevation
            if (userDetails.distanceUnit == DistanceUnit.MILES) {
                elevation *= METERS_TO_FEET
            }
            speedEntries.add(Entry(entry.speed, speedMps))
            // Elevation is rounded to a whole meter or foot. Example: first sample 100 m, this one
            // 103.4 m: metric gives 3; with miles, 3.4 × 3.28084 ≈ 11.15 gives 11.
            elevationEntries.add(Entry(entry.speed, elevation.roundToInt().toFloat()))
            entry
        }

        fillDataSet(speedEntries, speedDataSet)
        fillDataSet(elevationEntries, elevationDataSet)

        // Determine grid marks on x-axis and how many we need.
        if (speedDataSet.values.size == 1) {
            // There's only one data point so make it centered in the middle of the graph.
            xAxis.axisMinimum = speedDataSet.xMax - 1
            // A one meter margin on each side keeps the single point off the chart edges.
            xAxis.axisMaximum = speedDataSet.xMax + 1
        } else {
            speedDataSet.let {
                // Picks the smallest multiplier that keeps about MAX_GRID_LINES gridlines.
                // Example: metric, xMax 25000 m: 25000 / 1000 = 25, 25 / 10 = 2.5, first
                // multiplier at least 2.5 is 5, so gridlines fall every 5000 m.
                val gridMultiplier = GRID_MULTIPLIERS.first { m ->
                    val gridInterval = it.xMax / metersPerGridLine
                    gridInterval / MAX_GRID_LINES <= m
                }

                xAxis.axisMinimum = 0f
                xAxis.axisMaximum = it.xMax
                xAxis.granularity = metersPerGridLine * gridMultiplier
            }
        }

        // Stored before the new data is assigned, so a redraw with highlights reads entries that
        // match the plotted points.
        this.entries = entries

        // Elevation is listed first, so the speed line is drawn over it.
        data = LineData(elevationDataSet, speedDataSet)
        // Resets any zoom or pan so the whole new range is visible.
        fitScreen()
    }

    /**
     * Replaces the set's entries, then recalculates min and max so the axis bounds reflect only
     * the new points.
     */
    private fun fillDataSet(source: ArrayList<Entry>, destination: LineDataSet) {
        // Fill graph.
        destination.clear()
        for (entry in source) {
            destination.addEntry(entry)
        }

        destination.calcMinMax()
        setYAxisBoundaries(destination)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setListener(listener: Listener) {
        // Subclassing the chart's own touch listener keeps its tap-to-highlight handling, which
        // runs through the super call.
        setOnTouchListener(object : BarLineChartTouchListener(this, viewPortHandler.matrixTouch, 0f) {
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                event?.let {
                    // Masking drops the pointer index bits, so multi-touch events match the plain
                    // action constants.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            // Keep the parent from intercepting touches while the graph is touched.
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL,
                        MotionEvent.ACTION_OUTSIDE -> {
                            // Let the parent intercept touches again.
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }

                return super.onTouch(v, event)
            }
        })

        // Set listener for selecting points on graph.
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                h?.let {
                    // Both sets were built with the same x values in one loop, so the first entry
                    // at the highlight x in each set forms a matching pair.
                    val selectedSpeed = speedDataSet.getEntriesForXValue(it.x)[0]
                    val selectedElevation = elevationDataSet.getEntriesForXValue(it.x)[0]

                    // Elevation is in meters or feet depending on the user's distance unit, hence
                    // the combined label.
                    Logger.log("Value Selected : speed: ${selectedSpeed.y} m/s : elevation: ${selectedElevation.y} meters/feet : distance : ${selectedSpeed.x} meters")

                    listener.onPointsSelected(selectedSpeed, selectedElevation)
                }
            }

            override fun onNothingSelected() {
                // Ignore.
            }
        })
    }

    /**
     * Reduces a long path to at most 100 entries using each sample's timestamp; the merge step
     * decides how a group of samples becomes one entry.
     */
    private class GraphEntrySquasher : ListSquasher<SpeedElevationEntry>() {
        override val maxCount: Int = 100

        override fun getTimestamp(item: SpeedElevationEntry): Timestamp = item.timestamp

        /**
         * Keeps the group's last distance and duration, so the totals only increase, and averages
         * the elevation. Example: elevations 10, 12 and 14 merge to 12.
         */
        override fun merge(
            timestampOfNewListElement: Timestamp,
            samples: ArrayList<SpeedElevationEntry>
        ): SpeedElevationEntry {
            val lastSpeed = samples.last().speed
            val lastDuration = samples.last().durationSeconds
            val averageElevation = samples.map { it.elevation }.average().toFloat()
            return SpeedElevationEntry(
                lastSpeed,
                lastDuration,
                averageElevation,
                timestampOfNewListElement
            )
        }
    }

    companion object {
        // The multipliers moving through the grid lines are based on.
        private val GRID_MULTIPLIERS = listOf(
            1f,
            2f,
            5f,
            10f,
            20f,
            40f,
            80f
        )

        /**
         * Upper target for gridline count, used when choosing a multiplier from GRID_MULTIPLIERS.
         */
        private const val MAX_GRID_LINES = 10
        private const val METERS_IN_A_MILE = 1609.344f
        /**
         * Converts relative elevation to feet when the user's distance unit is miles.
         */
        private const val METERS_TO_FEET = 3.28084f
    }
}
