/*
 * Called with the toggled item but does not read it. It redraws the share image results from the
 * presenter's muscleGroups, then refreshes the share option counter.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import velrato.android.ui.activity.presentation.screen.training.summary.model.TrainingSummaryItem

/** A share option switched on or off: the shared image rows and the option counter are redrawn. */
internal class SharingSummaryItemToggleAction(private val activity: TrainingSummaryActivity) : (TrainingSummaryItem) -> Unit {
    override fun invoke(item: TrainingSummaryItem) {
        activity.showShareImageResults(activity.presenter.muscleGroups)
        activity.updateShareOptionCounter()
    }
}
