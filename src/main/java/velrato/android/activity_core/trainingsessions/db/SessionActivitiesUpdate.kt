/*
 * Async block that passes the given sessions to
 * TrainingSessionDataMapper.updateTrainingSessionActivities.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope

/** Rewrites the activity links of the given sessions. */
internal class SessionActivitiesUpdate(
    private val sessions: List<TrainingSession>
) : suspend (CoroutineScope) -> Any? {

    /**
     * The scope is not used; the call runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = TrainingSessionDataMapper.updateTrainingSessionActivities(sessions)
}
