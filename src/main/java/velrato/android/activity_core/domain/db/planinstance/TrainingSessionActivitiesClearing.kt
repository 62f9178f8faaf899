/*
 * Clears the activities of one training session through TrainingSessionInteractor when a session
 * id is given. It takes the suspend (CoroutineScope) form used as an async block and leaves the
 * scope unused.
 */
package velrato.android.activity_core.domain.db.planinstance

import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import kotlinx.coroutines.CoroutineScope

/**
 * Unit? lets callers tell a skipped clear, returning null, from a performed one, returning Unit.
 */
internal class TrainingSessionActivitiesClearing(
    private val trainingSessionId: String?
) : suspend (CoroutineScope) -> Unit? {

    // Yields null when there is no training session to clear
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val sessionId = trainingSessionId ?: return null
        TrainingSessionInteractor.clearTrainingSessionActivities(sessionId)
        return Unit
    }
}
