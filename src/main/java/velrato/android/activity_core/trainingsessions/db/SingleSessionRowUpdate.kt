/*
 * Single-session form of SessionRowsUpdate.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.db.operation.UpdateTrainingSessions
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope

/** Updates the row of one session. */
internal class SingleSessionRowUpdate(
    private val trainingSession: TrainingSession
) : suspend (CoroutineScope) -> Any? {

    /**
     * Wraps the session in a one-element list so the same UpdateTrainingSessions operation handles
     * it.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = UpdateTrainingSessions(listOf(trainingSession)).executeSuspend()
}
