/*
 * Async block that updates the rows of the given sessions and returns the operation's result.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.db.operation.UpdateTrainingSessions
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope

/** Updates the rows of the given sessions. */
internal class SessionRowsUpdate(
    private val sessions: List<TrainingSession>
) : suspend (CoroutineScope) -> Any? {

    /**
     * The whole list goes into one operation instead of one operation per session.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = UpdateTrainingSessions(sessions).executeSuspend()
}
