/*
 * Adapts TrainingSessionInteractor.deleteTrainingSessionsOfActivities to the suspend
 * (CoroutineScope) form used as a scope.async block. It ignores the scope and passes the activity
 * list fixed at construction.
 */
package velrato.android.activity_core.domain.db.planinstance

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the training sessions tied to the given activities when invoked with a coroutine scope.
 */
internal class ActivitiesTrainingSessionsDeletion(
    private val activities: List<Activity>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        TrainingSessionInteractor.deleteTrainingSessionsOfActivities(activities)
    }
}
