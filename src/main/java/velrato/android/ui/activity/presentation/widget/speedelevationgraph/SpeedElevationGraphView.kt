/*
 * Shows a speed-or-pace line and an elevation line for a GPS path, with a value title above each
 * and a slider that picks which line is highlighted. setupGraph stores the speed-or-pace choice,
 * writes the average titles and wires two callbacks: picking a chart point rewrites both titles
 * with that point's values, and tapping the view restores the averages. The slider's chosen index
 * is used directly as a GraphDisplayOption ordinal, and updateGraphColors then restyles the chart.
 * Dependencies are injected at the end of init, so the injected fields can be read only once
 * construction has finished.
 */
package velrato.android.ui.activity.presentation.widget.speedelevationgraph

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.data.Entry
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.utils.ColorTemplate
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.extensions.setOnClickListenerWithDefaultDebounce
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.slider.SliderView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_speed_elevation_graph.view.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToLong

class SpeedElevationGraphView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    enum class GraphDisplayOption {
        SPEED_PACE,
        ELEVATION
    }

    /**
     * subtitleResId labels the average value, while selectedSubtitleResId labels a chosen chart
     * point; setSpeedTitle picks between them.
     */
    enum class UnitDisplayOption(val subtitleResId: Int, val selectedSubtitleResId: Int) {
        SPEED(R.string.average_speed, R.string.speed),
        PACE(R.string.average_pace, R.string.pace)
    }

    interface Listener {

        fun onProOverlayClicked()
        fun onHighlightStarted()
        fun onHighlightEnded()
    }

    private var listener: Listener? = null

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var distanceConverter: DistanceConverter
    @Inject
    lateinit var durationFormatter: DurationFormatter

    /**
     * setSpeedTitle reads this value, and setupGraph overwrites it from showPace before writing
     * any title.
     */
    private var unitDisplayOption = UnitDisplayOption.PACE
    private var graphDisplayOption = GraphDisplayOption.SPEED_PACE

    init {
        inflate(context, R.layout.view_speed_elevation_graph, this)
        // The order must match GraphDisplayOption (index 0 is SPEED_PACE, index 1 is ELEVATION),
        // because onOptionSelected indexes values() with the slider position.
        val sliderOptions = listOf(unitDisplayOption.selectedSubtitleResId, R.string.elevation)
        graph_highlight_slider.setOptions(DEFAULT_SELECTION, sliderOptions)
        graph_highlight_slider.setListener(object : SliderView.Listener {
            override fun onDragStarted() {
                listener?.onHighlightStarted()
            }

            override fun onDragSettled() {
                listener?.onHighlightEnded()
            }
            override fun onOptionSelected(optionIndex: Int) {
                // For example, slider index 1 selects ELEVATION; an index past the last constant
                // would throw.
                graphDisplayOption = GraphDisplayOption.values()[optionIndex]
                updateGraphColors()
            }
        })
        // Runs last, so userDetails, primaryColor and the other injected fields are set only after
        // this line; everything that reads them runs later.
        InjectorActivityUI.viewComponent(this).injectSpeedElevationGraphView(this)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * elevation must have the form "<value> <unit>" with a single space, because setElevationTitle
     * splits it and reads token 1. unitDisplayOption is set first because setSpeedTitle depends on
     * it.
     */
    fun setupGraph(graphPoints: ArrayList<GpsPathPoint>, averageSpeed: Speed, showPace: Boolean, elevation: String) {
        unitDisplayOption = if (showPace) UnitDisplayOption.PACE else UnitDisplayOption.SPEED
        setSpeedTitle(averageSpeed, false)
        setElevationTitle(elevation, false)
        // A tap restores the average titles and clears the highlighted point on the chart.
        setOnClickListenerWithDefaultDebounce {
            setSpeedTitle(averageSpeed, false)
            setElevationTitle(elevation, false)
            speed_elevation_graph.highlightValue(null)
        }
        speed_elevation_graph.setListener(object : SpeedElevationLineGraph.Listener {
            override fun onPointsSelected(speedEntry: Entry, elevationEntry: Entry) {
                // speedEntry.y is treated as meters per second; for example, 5 gives 18 km/h or
                // about 11.18 mph.
                setSpeedTitle(if (userDetails.distanceUnit == DistanceUnit.MILES) {
                    // Convert from meters/s to miles/hour
                    Speed(speedEntry.y * 2.23694f, SpeedUnit.MPH)
                } else {
                    // Convert from meters/s to kilometers/hour
                    Speed(speedEntry.y * 3.6f, SpeedUnit.KPH)
                }, true)

                // Neither branch converts y; only the unit label follows the user's distance unit.
                val (elevationMetersOrFeet, elevationMetersOrFeetResId) = if (userDetails.distanceUnit == DistanceUnit.MILES) {
                    Pair(elevationEntry.y, R.string.length_imperial_feet_veryshort)
                } else {
                    Pair(elevationEntry.y, R.string.length_metric_meters_veryshort)
                }
                // Rounds to the nearest whole number (12.6 becomes 13). The result is joined to
                // the unit with one space so that setElevationTitle can split the string again.
                val roundedElevation = elevationMetersOrFeet.roundToLong()
                setElevationTitle("$roundedElevation ${resources.getString(elevationMetersOrFeetResId)}", true)
            }
        })

        // Styles the chart for the current graphDisplayOption before the points are handed over.
        updateGraphColors()
        speed_elevation_graph.animateX(2500)
        speed_elevation_graph.setGraphData(graphPoints)
    }

    fun showProOverlay() {
        blur_view.setBlurRadius(25f)
        blur_view.setFallbackErrorColor(Color.WHITE)
        // The debounced click is forwarded to the listener, if one has been set.
        pro_overlay.setOnClickListenerWithDefaultDebounce {
            listener?.onProOverlayClicked()
        }
        pro_overlay.show()
    }

    private fun setElevationTitle(elevation: String, selection: Boolean) {
        val elevationTitleParts = elevation.split(" ")
        // Since DEFAULT_SELECTION is 0, this reads the first token; a string with no space would
        // throw at index 1.
        val elevationValue = elevationTitleParts[DEFAULT_SELECTION]
        val elevationValueUnit = elevationTitleParts[1]
        graph_elevation_title_value.text = elevationValue
        // The indent grows with the value's length; for example, "120" puts 8 spaces before the
        // unit.
        graph_elevation_title_unit.text = elevationValueUnit.padWithSpaces(elevationValue)
        val elevationSubtitleResId = if (selection) R.string.elevation else R.string.elevation_gain
        graph_elevation_subtitle.text = resources.getString(elevationSubtitleResId)
    }

    /**
     * The selected series gets the primary color and a gradient fill from the primary color at
     * alpha 100 down to transparent. The other series is drawn unfilled in the neutral color. The
     * selected set is listed last in LineData, so it is drawn after the other one.
     */
    private fun updateGraphColors() {
        val primaryColor = this.primaryColor.getColor()

        if (graphDisplayOption == GraphDisplayOption.SPEED_PACE) {
            val dataSet = speed_elevation_graph.speedDataSet
            dataSet.setDrawFilled(true)

            val elevationDataSet = speed_elevation_graph.elevationDataSet
            elevationDataSet.setDrawFilled(false)

            dataSet.color = primaryColor
            elevationDataSet.color = speed_elevation_graph.neutralColor

            val colors = intArrayOf(ColorTemplate.colorWithAlpha(primaryColor, 100), Color.TRANSPARENT)
            dataSet.fillDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)

            val lineData = LineData(elevationDataSet, dataSet)
            speed_elevation_graph.data = lineData
            // The new LineData replaces any earlier one, and invalidate redraws the chart with the
            // new styling.
            speed_elevation_graph.invalidate()
        } else {
            val dataSet = speed_elevation_graph.elevationDataSet
            dataSet.setDrawFilled(true)

            val extraDataSet = speed_elevation_graph.speedDataSet
            extraDataSet.setDrawFilled(false)

            dataSet.color = primaryColor
            extraDataSet.color = speed_elevation_graph.neutralColor

            val colors = intArrayOf(ColorTemplate.colorWithAlpha(primaryColor, 100), Color.TRANSPARENT)
            dataSet.fillDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)

            val lineData = LineData(extraDataSet, dataSet)
            speed_elevation_graph.data = lineData
            speed_elevation_graph.invalidate()
        }
    }

    private fun setSpeedTitle(speed: Speed, selection: Boolean) {
        val speedString = if (unitDisplayOption == UnitDisplayOption.PACE) {
            // Only KPH gives the metric pace label; every other unit gets the imperial one.
            val paceUnitResId = if (speed.unit == SpeedUnit.KPH) {
                R.string.pace_unit_metric_short
            } else {
                R.string.pace_unit_imperial_short
            }
            // The speed value is passed together with the number of seconds in an hour. toLong
            // then truncates the result to whole seconds before it is formatted.
            val pace = Pace(speed.value.toDouble(), HOUR_TO_SECONDS).toSeconds()
            val formattedPace = durationFormatter.formatCompact(Duration(pace.toLong(), TimeUnit.SECONDS))
            formattedPace + ' ' + resources.getString(paceUnitResId)
        } else {
            // In speed mode, the rounded value is shown with at most one decimal place, followed
            // by the unit's own name.
            speed.roundedValue.formatNumberTrimmed(1) + " " + resources.getString(speed.unit.nameResId)
        }

        // Only tokens 0 and 1 are used, so the value part must contain no space for the unit to
        // land in token 1.
        val speedTitleParts = speedString.split(" ")
        val speedValue = speedTitleParts[DEFAULT_SELECTION]
        val speedValueUnit = speedTitleParts[1]
        graph_speed_title_value.text = speedValue
        graph_speed_title_unit.text = speedValueUnit.padWithSpaces(speedValue)
        // Average and selected-point values get different subtitles, chosen from the current unit
        // option.
        val speedSubtitleResId = if (selection) unitDisplayOption.selectedSubtitleResId else unitDisplayOption.subtitleResId
        graph_speed_subtitle.text = resources.getString(speedSubtitleResId)
    }

    companion object {
        /**
         * Seconds in one hour, passed to Pace together with the speed value.
         */
        private const val HOUR_TO_SECONDS = 3600.0
        /**
         * Used both as the slider's initial index and as the index of the value token after a
         * split.
         */
        private const val DEFAULT_SELECTION = 0

        // Prefixes this text with (2 * otherText.length + 2) spaces.
        private fun String.padWithSpaces(otherText: String): String {
            var result = this
            // The range 0..2n+1 is inclusive; for example, otherText "5:30" (4 characters) adds 10
            // spaces.
            for (i in 0..otherText.length * 2 + 1) {
                result = " $result"
            }
            return result
        }
    }
}
