/*
 * Updates the presenter's training session and may then create a new one. A new training session
 * for date holding activityIds is created only when no displayed activities remain and the day is
 * not a plan instance. The null or Unit result tells the caller whether anything was done: null
 * means there was no session id.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * date and activityIds are used only when a new training session is created.
 */
internal class TrainingSessionAfterMoveUpdater(
    private val presenter: TrainingDetailsPresenter,
    private val date: Date,
    private val activityIds: List<Long>
) : suspend (CoroutineScope) -> Unit? {

    /**
     * Returns null without touching anything when the presenter has no training session id;
     * otherwise Unit once the update and any new session creation are done.
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val sessionId = presenter.trainingSessionId
        sessionId ?: return null

        // The session is updated before the displayed activities are read, so the emptiness check
        // below sees the state after the update.
        presenter.updateTrainingSessionAfterDeletion()

        val hasNoDisplayedActivities = presenter.displayedActivities.size == 0
        // Like the count above, this is read after the session update.
        val wasPartOfTrainingPlan = presenter.isPlanInstance()

        // A new session is created only when no activities remain displayed and the session was
        // not a plan instance.
        if (hasNoDisplayedActivities && !wasPartOfTrainingPlan) {
            val userId = presenter.userDetails.userId
            TrainingSessionInteractor.createTrainingSession(TrainingSessionInteractor, userId.toInt(), date, activityIds)
        }
        return Unit
    }
}
