/*
 * Each instance holds one RPE option. A click compares that option's id with the id in the
 * presenter's editable data, sets or clears the RPE there, then asks the view to refresh.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import velrato.android.activity_core.domain.model.activity.ActivityRpe

internal class ActivityEditorRpeToggleClickAction(private val activity: ActivityEditorActivity,
                                      private val rpe: ActivityRpe) : Function1<View, Unit> {

    override fun invoke(it: View) {
        activity.presenter.let { presenter ->
            val currentRpe = presenter.activityEditableData.rpe
            // Picking the RPE that is already selected clears it, so the same option toggles on
            // and off; matching is by id.
            if (currentRpe != null && currentRpe.id == rpe.id) {
                // Example: with id 3 stored, tapping option 3 clears it, while tapping option 5
                // stores option 5.
                presenter.activityEditableData.rpe = null
            } else {
                presenter.activityEditableData.rpe = rpe
            }
            // The picker and its description are refreshed after any RPE change.
            presenter.view.updateRpeSelection()
        }
    }
}
