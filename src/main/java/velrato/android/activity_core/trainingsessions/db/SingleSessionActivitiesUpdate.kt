/*
 * Single-session form of SessionActivitiesUpdate.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope

/** Rewrites the activity links of one session. */
internal class SingleSessionActivitiesUpdate(
    private val trainingSession: TrainingSession
) : suspend (CoroutineScope) -> Any? {

    /**
     * Reuses the list-based update through a one-element list, so one session takes the same path
     * as many.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = TrainingSessionDataMapper.updateTrainingSessionActivities(listOf(trainingSession))
}
