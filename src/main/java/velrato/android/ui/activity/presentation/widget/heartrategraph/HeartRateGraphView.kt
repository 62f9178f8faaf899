/*
 * Shows a heart rate session as a line graph with zone labels and summary figures. setupGraph
 * sorts the session's values and sets maxRate to the larger of the user's maximum and the highest
 * recorded value. It then calls setHeartRateZones, which derives minRate, resizes the first side
 * zone and fills the min, mid, max and per-zone percentage labels. Only after that is the line
 * graph configured, because setGraphData takes minRate and maxRate as its vertical range.
 */
package velrato.android.ui.activity.presentation.widget.heartrategraph

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.widget.graph.GraphEntry
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.features.heartrate.domain.model.HeartRateZone
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class HeartRateGraphView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * These hold the graph's vertical range. maxRate is set in setupGraph and minRate in
     * setHeartRateZones, and both are set before they reach the line graph.
     */
    private var maxRate: Int = 0
    private var minRate: Int = 0

    init {
        inflate(context, R.layout.view_heart_rate_graph, this)
        InjectorActivityUI.viewComponent(this).injectHeartRateGraphView(this)
    }

    private fun setHeartRateZones(heartRateValues: List<Int>) {
        val zoneOneStart = (maxRate * 0.5).roundToInt()
        // The values arrive sorted, so first() is the lowest reading, and minRate falls below half
        // of maxRate only when a reading does. With maxRate 200, zoneOneStart is 100, and a lowest
        // reading of 80 gives minRate 80.
        minRate = min(zoneOneStart, heartRateValues.first())
        val zoneSizeFactor = maxRate * 0.1

        val zoneOneMinimum = minRate

        if (zoneOneMinimum < zoneOneStart) {
            // The side zone is stretched in units of 10% of maxRate. Continuing the example, 120 -
            // 80 = 40 over a factor of 20 gives twice the standard zone height.
            val requiredSizeForZoneTwo = maxRate * 0.6 - zoneOneMinimum
            val zoneTwoHeight = (resources.getDimension(R.dimen.heart_rate_zone_height) * requiredSizeForZoneTwo) / zoneSizeFactor

            val params = getCachedView(R.id.side_zone_one)!!.layoutParams as ConstraintLayout.LayoutParams
            params.height = zoneTwoHeight.toInt()
        }

        // For a maxRate of 200 the mid label shows 150, the same value as the zone line drawn by
        // HeartRateLineGraph.
        val zoneMidPoint = (maxRate * 0.75).roundToInt()
        (getCachedView(R.id.graph_label_min) as TextView).text = minRate.toString()
        (getCachedView(R.id.graph_label_mid) as TextView).text = zoneMidPoint.toString()
        (getCachedView(R.id.graph_label_max) as TextView).text = maxRate.toString()

        // Each sample is counted in its zone and turned into a rounded share of all samples, so
        // three samples in three different zones each show 33 %. A zone with no samples has no key
        // and shows 0 %.
        val valuePercentage = heartRateValues
            .groupingBy { HeartRateZone.ofHeartRate(it, maxRate) }
            .eachCount()
            .mapValues { (100f / heartRateValues.size * it.value).roundToInt() }
        val textForValue: (HeartRateZone) -> String = { zone ->
            "${valuePercentage[zone] ?: 0} %"
        }

        (getCachedView(R.id.legend_zone_one_label) as TextView).text = textForValue(HeartRateZone.EASY)
        (getCachedView(R.id.legend_zone_two_label) as TextView).text = textForValue(HeartRateZone.LIGHT)
        (getCachedView(R.id.legend_zone_three_label) as TextView).text = textForValue(HeartRateZone.MODERATE)
        (getCachedView(R.id.legend_zone_four_label) as TextView).text = textForValue(HeartRateZone.HIGH)
        (getCachedView(R.id.legend_zone_five_label) as TextView).text = textForValue(HeartRateZone.MAX)
    }

    /**
     * Sets up the graph with the data from the Heart rate session
     *
     * @param heartRateSession the data to visualize.
     */
    fun setupGraph(heartRateSession: List<HeartRate>) {
        val graphEntries = heartRateSession.map { GraphEntry(it.value.toFloat(), it.timestamp) }
        val heartRates = heartRateSession.map(HeartRate::value).sorted()
        val average = heartRates.average().toInt()
        val actualMax = heartRates.max()
        // The user's maximum is raised when the session went higher, so no sample lies above the
        // graph.
        maxRate = max(userDetails.maxHeartRate, actualMax)
        // This must run before setGraphData below, since it sets minRate.
        setHeartRateZones(heartRates)

        val color = primaryColor.get()
        (getCachedView(R.id.heart_rate_graph) as HeartRateLineGraph).animateX(2500)
        (getCachedView(R.id.heart_rate_graph) as HeartRateLineGraph).setLineColor(color)
        (getCachedView(R.id.heart_rate_graph) as HeartRateLineGraph).setFillColor(color)
        (getCachedView(R.id.heart_rate_graph) as HeartRateLineGraph).setPointColor(color)
        (getCachedView(R.id.heart_rate_graph) as HeartRateLineGraph).setPinchZoom(false)
        (getCachedView(R.id.heart_rate_graph) as HeartRateLineGraph).setTouchEnabled(false)
        (getCachedView(R.id.heart_rate_graph) as HeartRateLineGraph).setGraphData(graphEntries, minRate, maxRate)

        (getCachedView(R.id.graph_bpm_average_title) as TextView).text = resources.getString(R.string.x_bpm, average)
        (getCachedView(R.id.graph_bpm_average_subtitle) as TextView).text = resources.getString(R.string.average)
        (getCachedView(R.id.graph_bpm_max_title) as TextView).text = resources.getString(R.string.x_bpm, actualMax)
        (getCachedView(R.id.graph_bpm_max_subtitle) as TextView).text = resources.getString(R.string.max)
    }

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Returns the cached view when there is one; otherwise it calls findViewById and stores the
     * result only if it is non-null. An id that is not found is looked up again on every call.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    companion object
}
