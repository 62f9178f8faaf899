/*
 * Click handler that ignores the view and calls the activity's showShareOptions.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.view.View

/** The share results button leads on to the share customization step. */
internal class ShareResultsButtonClickAction(private val activity: TrainingSummaryActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.showShareOptions()
    }
}
