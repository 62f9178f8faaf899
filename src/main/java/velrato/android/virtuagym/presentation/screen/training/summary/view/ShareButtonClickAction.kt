/*
 * Click handler that ignores the view and only asks the activity's presenter to send the share
 * action event.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.view.View

/** The share button reports the chosen options and then shares the image. */
internal class ShareButtonClickAction(private val activity: TrainingSummaryActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.presenter.sendShareActionEvent()
    }
}
