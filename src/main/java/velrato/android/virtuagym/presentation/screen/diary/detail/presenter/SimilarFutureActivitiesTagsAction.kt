/*
 * Receives the RemovalState from ActivityDiaryDayFuturePlanDayRemoveInteractor and shows its
 * labels as tags on the presenter's view.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor

/**
 * Handles the outcome of looking up similar activities on future plan days.
 */
internal class SimilarFutureActivitiesTagsAction(private val presenter: TrainingDetailsPresenter) :
    (ActivityDiaryDayFuturePlanDayRemoveInteractor.RemovalState) -> Unit {

    override fun invoke(removalState: ActivityDiaryDayFuturePlanDayRemoveInteractor.RemovalState) {
        // Tags are shown only when similar activities were found; an empty result shows nothing.
        if (removalState.activities.isNotEmpty()) {
            // The check uses activities while labels are displayed, so labels are shown as given
            // whenever at least one activity exists.
            presenter.view.showTags(removalState.labels)
        }
    }
}
