/*
 * Answers the stop-training bottom sheet through GpsTrackerActivity: confirming stops the tracking
 * services and finishes the activity, then dismisses the sheet.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import velrato.android.common.presentation.widget.bottomsheet.BottomSheetConfirmationFragment

/**
 * Handles the answer to the stop training confirmation bottom sheet.
 *
 * @param activity Activity this is attached to.
 */
internal class StopTrainingConfirmationListener(val activity: GpsTrackerActivity) :
    BottomSheetConfirmationFragment.Listener {

    /**
     * Runs both steps in order on the activity given at construction; the listener holds no state
     * of its own.
     */
    override fun onPositiveButtonClicked() {
        // Tracking is stopped before the sheet is dismissed, while the activity reference is still
        // in use.
        activity.stopServicesAndFinish()
        // bottomSheetFragment is read from the activity at click time, so it is whatever sheet the
        // activity holds then.
        activity.bottomSheetFragment.dismiss()
    }

    /**
     * Cancelling only closes the sheet; tracking keeps running.
     */
    override fun onNegativeButtonClicked() {
        activity.bottomSheetFragment.dismiss()
    }
}
