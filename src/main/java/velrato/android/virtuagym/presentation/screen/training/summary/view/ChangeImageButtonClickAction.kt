/*
 * Click handler for the change image button; it ignores the clicked view and only calls the
 * activity's showDialog.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.view.View

/** The change image button offers the image pick options. */
internal class ChangeImageButtonClickAction(private val activity: TrainingSummaryActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.showDialog()
    }
}
