/*
 * Deletes a plan instance's data from a given day onward. It first loads the affected activities,
 * then launches three async steps in the given scope: removing those activities' training
 * sessions, deleting the plan data, and clearing a training session's activities. Only the first
 * two steps use the activity list.
 */
package velrato.android.activity_core.domain.db.planinstance

import velrato.android.common.data.unit.Timestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Runs the day-and-future deletion steps concurrently in the given scope, after the affected
 * activities are fetched once and shared by the first two steps.
 */
internal class PlanInstanceFromDayAndFutureDeletion(
    private val localPlanInstanceId: Long,
    private val remotePlanInstanceId: Long,
    private val interactor: DeletePlanInstanceInteractor,
    private val day: Timestamp,
    private val trainingSessionId: String?
) : suspend (CoroutineScope) -> List<Any?> {

    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        // Activities are loaded before any step starts, so every parallel step sees the same list.
        val activities = interactor.activityRepository.findAllFromTill(
            day,
            localPlanInstanceId,
            remotePlanInstanceId,
            interactor.userDetails.activeUserId
        )

        // The result list holds the three step results in declaration order; a failure in any step
        // fails the whole call.
        return awaitAll(
            scope.async(
                block = ActivitiesTrainingSessionsDeletion(activities)
            ),

            scope.async(
                block = PlanDataDeletion(
                    interactor,
                    activities,
                    localPlanInstanceId,
                    remotePlanInstanceId
                )
            ),

            scope.async(
                block = TrainingSessionActivitiesClearing(trainingSessionId)
            )
        )
    }
}
