/*
 * Deletes a plan instance's activities on the IO dispatcher in one of three scopes: the whole
 * plan, a single day, or a day and everything after it. The whole-plan and day-and-future cases
 * give the work to separate block objects that receive this interactor, while the single-day case
 * runs its steps inline. Activities are marked as deleted through the data mapper instead of being
 * removed, and the plan instance's start and end times are then recalculated. Each call uses the
 * injected fields, so injection must finish before any method runs.
 */
package velrato.android.activity_core.domain.db.planinstance

import androidx.core.util.Pair
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Dependencies are field-injected lateinit properties, so reading one before injection throws
 * UninitializedPropertyAccessException.
 */
class DeletePlanInstanceInteractor @Inject constructor() {

    @Inject
    public lateinit var planInstanceDataMapper: PlanInstanceDataMapper
    @Inject
    public lateinit var activityDataMapper: ActivityDataMapper
    @Inject
    public lateinit var activityRepository: ActivityRepository
    @Inject
    public lateinit var planInstanceRepository: PlanInstanceRepository
    @Inject
    public lateinit var planInstanceDurationInteractor: PlanInstanceDurationInteractor
    @Inject
    public lateinit var userDetails: UserDetails

    suspend fun deletePlanInstanceWithActivities(trainingSessionId: String?, localPlanInstanceId: Long, remotePlanInstanceId: Long) = withContext(
        Dispatchers.IO,
        PlanInstanceWithActivitiesDeletion(this, localPlanInstanceId, remotePlanInstanceId, trainingSessionId)
    )

    /**
     * The returned list holds one result per async block, and the first entry is null when
     * trainingSessionId is null.
     */
    suspend fun deletePlanInstanceFromDay(localPlanInstanceId: Long, remotePlanInstanceId: Long, timestamp: Timestamp, trainingSessionId: String?): List<Unit?> = withContext(Dispatchers.IO) {
        // The training-session clear and the activity deletion run at the same time, and awaitAll
        // rethrows a failure from either one.
        val clearTrainingSession = async {
            trainingSessionId?.let { TrainingSessionInteractor.clearTrainingSessionActivities(it) }
        }

        val deletePlanFromDay = async {
            // Only activities on this day that belong to the given local and remote plan ids and
            // to the active user are selected.
            val activities = activityRepository.findAllActivitiesInPlanOnDay(timestamp, localPlanInstanceId, remotePlanInstanceId, userDetails.getActiveUserId())
            deleteDataOfPlan(activities, localPlanInstanceId, remotePlanInstanceId)
        }

        awaitAll(clearTrainingSession, deletePlanFromDay)
    }

    suspend fun deletePlanInstanceFromDayAndFuture(localPlanInstanceId: Long, remotePlanInstanceId: Long, timestamp: Timestamp, trainingSessionId: String?): List<Any?> = withContext(
        Dispatchers.IO,
        PlanInstanceFromDayAndFutureDeletion(localPlanInstanceId, remotePlanInstanceId, this, timestamp, trainingSessionId)
    )

    /**
     * If the activity list is empty, nothing is marked, but start and end times are still
     * recalculated.
     */
    internal suspend fun deleteDataOfPlan(activities: List<Activity>, localPlanInstanceId: Long, remotePlanInstanceId: Long) {
        activities.forEach { activity ->
            activityDataMapper.markAsDeleted(activity)
        }
        // This runs after every activity has been marked, so the times are recalculated from the
        // remaining activities.
        planInstanceDurationInteractor.updateStartAndEndTimes(Pair.create(localPlanInstanceId, remotePlanInstanceId), true)
    }
}
