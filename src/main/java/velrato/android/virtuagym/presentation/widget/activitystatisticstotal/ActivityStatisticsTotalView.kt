/*
 * Shows the activity totals widget. The constructor inflates the layout and, outside edit mode,
 * injects the presenter and registers itself as its view. setData stores the item on the presenter
 * and formats each total with the default-locale NumberFormat. It then sends the text back through
 * presenter.view, which is this same widget, so setData needs injection to have run first.
 */
package velrato.android.virtuagym.presentation.widget.activitystatisticstotal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.text.NumberFormat

import javax.inject.Inject

import kotlin.math.ceil

class ActivityStatisticsTotalView : LinearLayout, ActivityStatisticsTotalPresenter.View {
    @Inject
    lateinit var presenter: ActivityStatisticsTotalPresenter

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.widget_activity_total_statistics, this)
        // In edit mode injection is skipped, so presenter stays unset and any later setData call
        // would throw.
        if (!isInEditMode) {
            Injector.viewComponent(this).inject(this)
            presenter.view = this
        }
    }

    override fun setCaloriesBurned(valueText: String) {
        findViewById<TextView>(R.id.calories).text = valueText
    }

    override fun setMinutesOfExercise(valueText: String) {
        findViewById<TextView>(R.id.minutes_of_exercise).text = valueText
    }

    override fun setTotalTraveled(valueText: String) {
        findViewById<TextView>(R.id.total_traveled).text = valueText
    }

    override fun setFitnessPoints(valueText: String) {
        findViewById<TextView>(R.id.fitness_points).text = valueText
    }

    override fun setTotalTraveledLabelText(stringResId: Int) {
        findViewById<TextView>(R.id.total_traveled_label).setText(stringResId)
    }

    fun setData(item: ActivityStatisticsTotalItem) {
        presenter.item = item
        // A null total throws here through !!, and the fields after it are then left unchanged.
        presenter.view.setCaloriesBurned(NumberFormat.getInstance().format(presenter.item.caloriesBurned!!))
        presenter.view.setMinutesOfExercise(NumberFormat.getInstance().format(presenter.item.totalMin!!))
        // KM shows the stored whole number as it is, while MILES converts it and rounds up, for
        // example a converted 3.1 shows as 4. Any other unit leaves the distance text unchanged.
        when (presenter.distanceUnit) {
            DistanceUnit.KM -> presenter.view.setTotalTraveled(NumberFormat.getInstance().format(presenter.item.totalKm!!))
            // Miles are rounded up to whole numbers
            DistanceUnit.MILES -> presenter.view.setTotalTraveled(NumberFormat.getInstance().format(ceil(presenter.distanceConverter.convertKmToMiles(presenter.item.totalKm!!.toFloat())).toLong()))
            else -> {}
        }
        presenter.view.setFitnessPoints(NumberFormat.getInstance().format(presenter.item.fitnessPoints!!))
        // The label follows the same unit choice as the value, so the number and its unit label
        // stay matched; other units keep the layout's own label.
        when (presenter.distanceUnit) {
            DistanceUnit.KM -> presenter.view.setTotalTraveledLabelText(R.string.stats_profile_distance_new)
            DistanceUnit.MILES -> presenter.view.setTotalTraveledLabelText(R.string.stats_profile_distance_new_imp)
            else -> {}
        }
    }
}
