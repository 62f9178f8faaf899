/*
 * Reacts to the share switches of the training summary. Mode 0 redraws the GPS map path from the
 * activity's points and passes the distance markers only while the switch is checked. Any other
 * mode applies the new state to the muscle overview option, then refreshes the share images and
 * the option counter through the presenter.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.widget.CompoundButton
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView
import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryOption
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class TrainingSummaryCheckedListener(
    val activity: TrainingSummaryActivity,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if (isChecked) {
                    val map = this.activity.findViewById<GpsPathMapView>(R.id.gps_share_map)
                    val path = this.activity.gpsPathPoints
                    val markerPoints = this.activity.distanceMarkerPoints
                    map.showPath(path, markerPoints)
                } else {
                    val map = this.activity.findViewById<GpsPathMapView>(R.id.gps_share_map)
                    val path = this.activity.gpsPathPoints
                    map.showPath(path, emptyList())
                }
            }
            else -> {
                val items = this.activity.items
                // Only the first item whose option is MUSCLE_OVERVIEW is changed. If the list
                // holds none, the activity's own visibility setter takes the checked state
                // instead.
                val muscleOverviewItem = items.firstOrNull { it.option == TrainingSummaryOption.MUSCLE_OVERVIEW }
                if (muscleOverviewItem != null) {
                    muscleOverviewItem.highlighted = isChecked
                } else {
                    this.activity.setMuscleOverviewVisible(isChecked)
                }
                val presenter = this.activity.presenter
                val muscleGroups = presenter.muscleGroups
                // The image rows and the counter are always refreshed, whichever branch ran above.
                presenter.view.showShareImageResults(muscleGroups)
                presenter.view.updateShareOptionCounter()
            }
        }
    }
}
