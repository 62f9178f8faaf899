/*
 * Creates new activities from definition ids through the factory, stores them with
 * InsertActivities, and can link their local ids to a training session. One method saves for the
 * active user and tags each activity with a plan instance and day. The other runs one coroutine
 * per user weight on the default dispatcher and collects all results. The three injected fields
 * must be set before either method runs.
 */
package velrato.android.ui.activity.domain.model.activity

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Pair
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class ActivityMultipleSaveInteractor @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun saveAsNewActivitiesForPlanInstance(
        activityDefinitionIds: List<Long>,
        planInstanceId: Pair<out Long?, out Long?>,
        planDayIndex: Int?,
        timestamp: Timestamp,
        trainingSessionId: String?,
    ): List<Activity> {
        val activities = activityFactory.createNewForDay(
            userDetails.activeUserWeight,
            activityDefinitionIds,
            timestamp
        ).map {
            // The `!!` throws if a factory item carries no activity; apply changes that same
            // object and returns it.
            it.activity!!.apply {
                // The pair's first element is the local plan instance id and its second the remote
                // one; either may be null.
                this.planInstanceLocalId = planInstanceId.first
                this.planInstanceRemoteId = planInstanceId.second
                this.planDayIndex = planDayIndex
            }
        }

        // Insertion runs before the session link, because the link reads each localId with `!!`,
        // which throws if it is still null.
        activityDataMapper.run { InsertActivities(activities).executeSuspend() }
        trainingSessionId?.let {
            TrainingSessionInteractor.addActivitiesToTrainingSession(it, activities.map { it.localId!! })
        }

        return activities
    }

    suspend fun saveAsNewActivitiesOnDayForUsers(
        userWeights: List<UserWeight>,
        activityDefinitionIds: List<Long>,
        timestamp: Timestamp,
        trainingSessionId: String?
    ): List<Activity> = withContext(Dispatchers.Default) {
        // All coroutines append to this one list, so each append is guarded by synchronized.
        val newActivities = ArrayList<Activity>()

        val jobs = userWeights.map { userWeight ->
            async {
                val activities = activityFactory.createNewForDay(userWeight, activityDefinitionIds, timestamp).map {
                    it.activity!!
                }
                activityDataMapper.run { InsertActivities(activities).executeSuspend() }

                // Results end up in completion order, not in userWeights order.
                synchronized(newActivities) { newActivities.addAll(activities) }

                trainingSessionId?.let { sessionId ->
                    TrainingSessionInteractor.addActivitiesToTrainingSession(
                        sessionId,
                        activities.map { it.localId!! }
                    )
                }
            }
        }
        // With empty userWeights this returns an empty list; if one job fails, awaitAll rethrows
        // and the scope cancels the rest.
        jobs.awaitAll()
        return@withContext newActivities
    }
}
