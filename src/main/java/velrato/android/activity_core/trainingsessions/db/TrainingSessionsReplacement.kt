/*
 * Wraps replacing a batch of sessions as a suspend function that takes a coroutine scope, the
 * shape the other database steps use.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.db.operation.ReplaceTrainingSessions
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope

/** Replaces the session rows, then rewrites their activity links; yields the number of sessions written. */
internal class TrainingSessionsReplacement(
    private val trainingSessions: List<TrainingSession>
) : suspend (CoroutineScope) -> Any? {

    /**
     * also rewrites the links only after the replace returns normally and passes the replace's
     * result through unchanged. The scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = ReplaceTrainingSessions(trainingSessions).executeSuspend().also { TrainingSessionDataMapper.updateTrainingSessionActivities(trainingSessions) }
}
