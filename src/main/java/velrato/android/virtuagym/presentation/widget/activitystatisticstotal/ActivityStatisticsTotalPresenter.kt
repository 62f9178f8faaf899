/*
 * Holds the injected distance unit and converter, plus the view and item, for the activity
 * statistics widget. The widget assigns both lateinit properties itself and does all the
 * formatting, so this class only carries state between them.
 */
package velrato.android.virtuagym.presentation.widget.activitystatisticstotal

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.presentation.base.Presenter

import javax.inject.Inject

class ActivityStatisticsTotalPresenter @Inject constructor() : Presenter() {

    @Inject
    internal lateinit var distanceUnit: DistanceUnit

    @Inject
    internal lateinit var distanceConverter: DistanceConverter

    /**
     * Reading this before it is assigned throws, and only the widget's constructor sets it,
     * outside edit mode.
     */
    lateinit var view: View
    lateinit var item: ActivityStatisticsTotalItem
    interface View {
        fun setCaloriesBurned(valueText: String)

        fun setMinutesOfExercise(valueText: String)

        fun setTotalTraveled(valueText: String)

        fun setFitnessPoints(valueText: String)

        fun setTotalTraveledLabelText(stringResId: Int)
    }

}
