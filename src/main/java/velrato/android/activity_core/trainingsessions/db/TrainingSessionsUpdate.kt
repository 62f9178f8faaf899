package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Runs both update steps for the given sessions concurrently and waits until both are done. */
internal class TrainingSessionsUpdate(
    val sessions: List<TrainingSession>
) : suspend (CoroutineScope) -> List<Any?> {

    /**
     * Both steps start before either is awaited, so they run concurrently on the given scope; the
     * result holds the first step's value, then the second's.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        // If either step throws, awaitAll throws with that exception, and no list is returned.
        return awaitAll(
            scope.async(block = SessionRowsUpdate(sessions)),
            scope.async(block = SessionActivitiesUpdate(sessions))
        )
    }
}
