package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

/**
 * As soon as activities are added to the diary there should be two actions:
 *   1) showPlayerStart()
 *   2) showing a confirmation
 */
internal class OnActivitiesAddedAction(
    private val presenter: TrainingDetailsPresenter,
    private val index: Int
) : Function0<Unit> {

    override fun invoke() {
        presenter.view.showPlayerStart()

        // The confirmation text is built from index and the day the view currently shows.
        val timestamp = presenter.view.day
        presenter.showConfirmation(presenter.confirmationTextFactory.getAddedActivitiesText(index, timestamp))
    }
}
