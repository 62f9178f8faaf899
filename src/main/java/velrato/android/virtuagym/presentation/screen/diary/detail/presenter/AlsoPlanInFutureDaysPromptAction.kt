/*
 * Handles the answer to a prompt: on confirmation it opens the also-plan-in-future-days dialog,
 * passing the presenter's current selection count.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

internal class AlsoPlanInFutureDaysPromptAction(private val presenter: TrainingDetailsPresenter) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        // Feedback is shown only on confirmation; declining does nothing.
        if (confirmed) {
            presenter.view.showAlsoPlanInFutureDaysDialog(presenter.selectedActivities.size)
        }
    }
}
