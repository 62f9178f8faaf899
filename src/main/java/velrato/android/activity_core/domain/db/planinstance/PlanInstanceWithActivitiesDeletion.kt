/*
 * Deletes a whole plan instance with its activities. It loads the instance, gathers its activities
 * from its start date, and then runs four async steps in the given scope. The steps delete or mark
 * the instance row, mark activities deleted, remove their training sessions and clear a training
 * session's activities. awaitAll fails the call if any step fails.
 */
package velrato.android.activity_core.domain.db.planinstance

import velrato.android.activity_core.domain.db.activity.operation.MarkActivitiesDeletedByPlanInstance
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class PlanInstanceWithActivitiesDeletion(
    private val interactor: DeletePlanInstanceInteractor,
    private val localPlanInstanceId: Long,
    private val remotePlanInstanceId: Long,
    private val trainingSessionId: String?
) : suspend (CoroutineScope) -> List<Any?> {

    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        // Fails with a NullPointerException if no plan instance exists for the id.
        val instance = interactor.planInstanceRepository.findPlanInstanceByLocalId(localPlanInstanceId)!!
        // Uses the instance's own timestamp as the start, so all its activities are
        // covered.
        val activities = interactor.activityRepository.findAllFromTill(
            instance.startDate,
            localPlanInstanceId,
            remotePlanInstanceId,
            interactor.userDetails.activeUserId
        )

        // The four steps run concurrently with no ordering between them; the result list follows
        // declaration order.
        return awaitAll(
            scope.async {
                // Yields the count of rows removed, or otherwise marked, as returned by
                // PlanInstanceDataMapper.deletePlanInstance.
                interactor.planInstanceDataMapper.deletePlanInstance(localPlanInstanceId)
            },

            scope.async {
                // The activity data mapper has to be initialized before the activities are marked deleted
                interactor.activityDataMapper
                MarkActivitiesDeletedByPlanInstance(localPlanInstanceId, remotePlanInstanceId).execute()
            },

            scope.async {
                // Uses the list loaded before the steps began, so the activities covered run from
                // the instance's start date.
                TrainingSessionInteractor.deleteTrainingSessionsOfActivities(activities)
            },

            scope.async {
                // Without a session id, this step yields null instead of Unit.
                if (trainingSessionId == null) {
                    return@async null
                }
                // Unit is the last expression, so this step yields Unit when the clear was
                // performed, matching TrainingSessionActivitiesClearing.
                TrainingSessionInteractor.clearTrainingSessionActivities(trainingSessionId)
                Unit
            }
        )
    }
}
