/*
 * A vertical LinearLayout that builds four TextView rows in code and fills them from
 * ActivityEditableData. Construction injects durationFormatter, which is skipped in the layout
 * editor, and wires each row's click to the matching Listener method; setData then sets the rows'
 * visibility and text. bind and the two-argument setData also replace the listener, while the
 * one-argument setData keeps the current one. setData reads durationFormatter, so it throws if
 * called where injection was skipped.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Shows the cardio values of an activity (duration, distance, speed and the rest after it), one row
 * each; tapping a row tells the [listener] which value was tapped.
 */
class CardioDataCollectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The callbacks of the screens that show cardio data; each screen overrides the ones it needs.
     */
    interface Listener {
        /**
         * Every method has an empty default, so a screen implements only what it handles; this
         * view itself calls only the four click methods.
         */
        fun onItemSelected() {}
        fun onItemEdited() {}
        fun onItemCopied() {}
        fun onItemDeleted() {}
        fun onDurationClicked() {}
        fun onDistanceClicked() {}
        fun onSpeedClicked() {}
        fun onRestClicked() {}
        fun onDurationChanged() {}
        fun onDistanceChanged() {}
        fun onSpeedChanged() {}
        fun onRestChanged() {}
        fun incrementTimeMinutes() {}
        fun decrementTimeMinutes() {}
        fun incrementTimeSeconds() {}
        fun incrementDistanceKilometers() {}
    }

    @Inject
    lateinit var durationFormatter: DurationFormatter

    /**
     * Read at click time, so a new listener takes effect at once.
     */
    var listener: Listener? = null

    /**
     * Created in code rather than inflated, and added in this order: duration, distance, speed,
     * rest.
     */
    private val durationRow = TextView(context)
    private val distanceRow = TextView(context)
    private val speedRow = TextView(context)
    private val restRow = TextView(context)

    init {
        orientation = VERTICAL
        // In the layout editor injection is skipped; the view still shows there as long as setData
        // is not called.
        if (!isInEditMode) {
            InjectorActivityUI.viewComponent(this).injectCardioDataCollectionView(this)
        }
        // The rows show once there is data to show (setData).
        listOf(durationRow, distanceRow, speedRow, restRow).forEach { it.visibility = GONE; addView(it) }
        durationRow.setOnClickListener { listener?.onDurationClicked() }
        distanceRow.setOnClickListener { listener?.onDistanceClicked() }
        speedRow.setOnClickListener { listener?.onSpeedClicked() }
        restRow.setOnClickListener { listener?.onRestClicked() }
    }

    fun setData(data: ActivityEditableData, listener: Listener?) {
        this.listener = listener
        setData(data)
    }

    /**
     * Same as the two-argument setData.
     */
    fun bind(data: ActivityEditableData, listener: Listener?) = setData(data, listener)

    /** Shows the values of the data; distance and speed only for definitions that track distance. */
    fun setData(data: ActivityEditableData) {
        durationRow.visibility = VISIBLE
        // The duration row is always shown, whatever the duration.
        durationRow.text = row(R.string.duration, durationFormatter.formatWithSeconds(data.duration, DurationFormatter.DurationFormat.NORMAL))
        val hasDistance = data.definitionInfo.hasDistance
        distanceRow.visibility = if (hasDistance) VISIBLE else GONE
        // Distance and speed share one condition, so they show or hide together; their text is set
        // either way.
        speedRow.visibility = if (hasDistance) VISIBLE else GONE
        distanceRow.text = row(R.string.distance, "${data.distance.value} ${data.distance.unit.getInitial()}")
        // Speed is printed as its rounded amount, while distance prints its value as it is.
        speedRow.text = row(R.string.speed, "${data.speed.getRoundedAmount()} ${data.speed.unit.getInitial()}")
        val rest = data.restPeriodAfterExercise
        // Only a positive rest shows the row; null and 0 hide it. The text is built anyway (for
        // example "null s" when rest is null) but stays hidden.
        restRow.visibility = if (rest != null && rest > 0) VISIBLE else GONE
        restRow.text = resources.getString(R.string.rest_as_unit, "$rest s")
    }

    /**
     * Joins the label and the value with a colon: a label of Distance and a value of 5 km give
     * "Distance: 5 km".
     */
    private fun row(labelResId: Int, value: String) = "${resources.getString(labelResId)}: $value"
}
