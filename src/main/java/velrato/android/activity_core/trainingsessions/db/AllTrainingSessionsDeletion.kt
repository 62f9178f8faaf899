/*
 * Runs two whole-table deletes as sibling coroutines in the caller's scope and suspends until both
 * finish.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.db.operation.DeleteAllTrainingSessionActivities
import velrato.android.activity_core.trainingsessions.db.operation.DeleteAllTrainingSessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Deletes all training sessions and all their activities in parallel. */
internal class AllTrainingSessionsDeletion : suspend (CoroutineScope) -> List<Int> {

    /**
     * Results keep argument order, with the session delete first and the activity delete second; a
     * failure in either is rethrown by awaitAll.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Int> =
        awaitAll(
            scope.async { DeleteAllTrainingSessions().executeSuspend() },
            scope.async { DeleteAllTrainingSessionActivities().executeSuspend() }
        )
}
