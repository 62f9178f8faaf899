/*
 * Runs each write for training sessions on Dispatchers.IO, mostly as a session-row job and an
 * activities job started side by side inside one withContext scope, so each call returns only once
 * both jobs have finished.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.db.operation.DeleteTrainingSession
import velrato.android.activity_core.trainingsessions.db.operation.DeleteTrainingSessionActivitiesByGuid
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessions
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Bundles the database operations for training sessions and their activities.
 */
object TrainingSessionDataMapper {

    /**
     * Both deletes get the same session, and the activities delete receives it as a one-element
     * list.
     */
    suspend fun delete(trainingSession: TrainingSession) = withContext(Dispatchers.IO) {
        awaitAll(
            async { DeleteTrainingSession(trainingSession).executeSuspend() },
            async { DeleteTrainingSessionActivitiesByGuid(listOf(trainingSession)).executeSuspend() }
        )
    }

    /**
     * The second job is an object passed directly as the async block rather than a lambda.
     */
    suspend fun insert(trainingSession: TrainingSession) = withContext(Dispatchers.IO) {
        awaitAll(
            async { InsertTrainingSessions(listOf(trainingSession)).executeSuspend() },
            async(block = InsertedSessionActivitiesWriter(trainingSession))
        )
    }

    suspend fun replace(trainingSessions: ArrayList<TrainingSession>) =
        withContext(Dispatchers.IO, TrainingSessionsReplacement(trainingSessions))

    /**
     * If either job throws, the shared withContext scope cancels the other and the call rethrows.
     */
    suspend fun update(trainingSession: TrainingSession) = withContext(Dispatchers.IO) {
        awaitAll(
            async(block = SingleSessionRowUpdate(trainingSession)),
            async(block = SingleSessionActivitiesUpdate(trainingSession))
        )
    }

    /**
     * Unlike the single-session update, the whole list goes to one block object that runs in the
     * IO context.
     */
    suspend fun update(trainingSessions: ArrayList<TrainingSession>) =
        withContext(Dispatchers.IO, TrainingSessionsUpdate(trainingSessions))

    /** Deletes the stored activities of the given sessions and inserts them again. */
    internal suspend fun updateTrainingSessionActivities(trainingSessions: List<TrainingSession>) {
        // The delete runs on the caller's dispatcher and completes before the insert starts, and
        // the insert then switches to IO.
        DeleteTrainingSessionActivitiesByGuid(trainingSessions).executeSuspend()
        insertTrainingSessionActivities(trainingSessions)
    }

    private suspend fun insertTrainingSessionActivities(trainingSessions: List<TrainingSession>) {
        withContext(Dispatchers.IO, SessionsActivitiesWriter(trainingSessions))
    }
}
