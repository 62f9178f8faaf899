/*
 * Applies a newly picked distance unit, then shows the unit-change dialog, sets the presenter's
 * change flag and queues a unit sync.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.presentation.widget.dialog.unit.DistanceUnitDialog

class DistanceUnitSelectedListener(private val activity: AccountSettingsActivity) : DistanceUnitDialog.DistanceSelectedListener {
    override fun onDistanceSelected(distanceUnit: DistanceUnit) {
        val presenter = activity.presenter

        // Picking the unit already in use changes nothing, and no sync is queued.
        if (distanceUnit != presenter.userDetails.distanceUnit) {
            presenter.userDetails.setDistanceUnit(distanceUnit)
            presenter.view.showUnitChangeDialog()
            presenter.changeDistanceUnit = true
            presenter.queueUnitChangedSync()
        }
    }
}
