/*
 * Async block that inserts the links of all given sessions with a single insert operation.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessionActivities
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope

/** Stores the activity links of all the given sessions. */
internal class SessionsActivitiesWriter(
    private val trainingSessions: List<TrainingSession>
) : suspend (CoroutineScope) -> Any? {

    /**
     * Lists are joined in session order and null lists add nothing; sessions with 2 and 3 links
     * give one list of 5.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = InsertTrainingSessionActivities(ArrayList(trainingSessions.flatMap { it.trainingSessionActivities.orEmpty() })).executeSuspend()
}
