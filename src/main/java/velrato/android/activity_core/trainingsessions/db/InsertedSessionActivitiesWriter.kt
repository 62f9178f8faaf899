/*
 * Async block that inserts the activity links of one session and returns whatever the insert
 * operation gives.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessionActivities
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope

/** Stores the activity links of a newly inserted session. */
internal class InsertedSessionActivitiesWriter(
    private val trainingSession: TrainingSession
) : suspend (CoroutineScope) -> Any? {

    /**
     * A null link list becomes empty, and the links are copied into a new ArrayList.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = InsertTrainingSessionActivities(ArrayList(trainingSession.trainingSessionActivities.orEmpty())).executeSuspend()
}
