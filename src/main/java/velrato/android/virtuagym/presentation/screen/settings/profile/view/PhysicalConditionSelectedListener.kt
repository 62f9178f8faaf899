/*
 * Stores a newly chosen physical condition and refreshes the settings subtitles.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.view

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.physicalcondition.PhysicalCondition
import velrato.android.common.presentation.widget.dialog.physicalcondition.PhysicalConditionDialog

class PhysicalConditionSelectedListener(private val activity: AccountSettingsActivity) : PhysicalConditionDialog.Listener {
    override fun onConditionChanged(condition: PhysicalCondition) {
        val presenter = activity.presenter
        presenter.userDetails.apply {
            // The condition is saved by its technicalName straight into prefs. Inside apply,
            // updateLastModified is called on the presenter's user details, so the change is
            // time-stamped there.
            VelratoAppBase.prefs.putString("profile.physical_condition",
                condition.technicalName)
            updateLastModified()
        }
        presenter.view.refreshSubtitles()
    }
}
