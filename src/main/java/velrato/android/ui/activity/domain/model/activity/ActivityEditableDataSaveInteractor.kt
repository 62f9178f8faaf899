/*
 * Saves user-edited activity data in two ways: by updating a stored activity, or by building new
 * activities from a definition and inserting them. Every path passes the activity through
 * copyEditableDataOntoActivity, which fills in calories, RPE and the edited fields, before it
 * writes. Two of the new-activity paths can also link the inserted activity to a training session.
 * The multi-user path builds one prepared activity and copies it once per weight. The injected
 * lateinit fields must be set before any method runs.
 */
package velrato.android.ui.activity.domain.model.activity

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Pair
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import rx.Single

@StabilityInferred(parameters = 0)
class ActivityEditableDataSaveInteractor @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var activityRepository: ActivityRepository

    /**
     * Looks up the stored activity by its local id, copies the edits onto it and writes the
     * update. The !! throws at once if the edited activity has no local id.
     */
    fun saveEditableDataAsCountSingle(editableData: ActivityEditableData): Single<Int> = activityRepository
        .findByLocalId(editableData.activity.activityLocalId!!)
        .flatMap { existingActivity ->
            copyEditableDataOntoActivity(existingActivity, editableData)
            activityDataMapper.updateActivity(existingActivity).map { updatedRows -> updatedRows > 0 }
        }
        .map {
            // Collapses the row count to a flag, so 3 updated rows become true and then 1. The
            // result is therefore only ever 0 or 1.
            if (it) 1 else 0
        }

    suspend fun saveAsNewActivityOnDay(
        editableData: ActivityEditableData,
        timestamp: Timestamp,
        weight: UserWeight,
        trainingSessionKey: String?,
    ): Activity {
        val activityWithDefinition = activityFactory.createNewForDayAsync(
            activityDefinitionRemoteId = editableData.definitionInfo.remoteId,
            timestamp = timestamp,
            weight = weight,
        )

        // copyEditableDataOntoActivity mutates and returns the instance it was given, so the !!
        // cannot fail for the non-null input.
        val activity: Activity = copyEditableDataOntoActivity(activityWithDefinition.activity!!, editableData)!!
        // The id returned by the insert is the one passed to the training session below.
        val insertedActivityId: Int = ActivityDataMapper.insertActivity(activity)

        if (trainingSessionKey != null) {
            TrainingSessionInteractor.addActivitiesToTrainingSession(trainingSessionKey, listOf(insertedActivityId.toLong()))
        }

        // This is the same object that was filled in above, so the caller receives the edited
        // activity.
        return activityWithDefinition.activity!!
    }

    suspend fun saveAsNewActivityOnDayForUsers(
        weights: List<UserWeight>,
        editableData: ActivityEditableData,
        timestamp: Timestamp,
    ): List<Activity> {
        // The base activity is built with the first weight, and first() throws on an empty list.
        val activityWithDefinition = activityFactory.createNewForDayAsync(
            activityDefinitionRemoteId = editableData.definitionInfo.remoteId,
            timestamp = timestamp,
            weight = weights.first(),
        )

        // The edits are applied to the base activity before any per-user copy is requested from
        // it.
        copyEditableDataOntoActivity(activityWithDefinition.activity!!, editableData)

        // Starts one async copy per weight on the Default dispatcher. awaitAll returns the results
        // in the order of the weights and fails if any copy fails.
        val activitiesForUsersWithDefinition: List<ActivityInfo> = withContext(Dispatchers.Default) {
            weights
                .map { weight ->
                    async {
                        activityFactory.createCopyForUser(
                            weight = weight,
                            info = activityWithDefinition,
                        )
                    }
                }
                .awaitAll()
        }
        val activitiesForUsers: List<Activity> = activitiesForUsersWithDefinition.map {
            it.activity!!
        }

        // All per-user copies are inserted in one operation, while the base activity itself is not
        // inserted.
        InsertActivities(activitiesForUsers).executeSuspend()

        return activitiesForUsers
    }

    suspend fun saveAsNewActivityForPlanInstance(
        planInstanceIds: Pair<Long, Long>,
        planDayIndex: Int,
        editableData: ActivityEditableData,
        timestamp: Timestamp,
        weight: UserWeight,
        trainingSessionKey: String?,
    ): Activity {
        val activityWithDefinition = activityFactory.createNewForDayAsync(
            activityDefinitionRemoteId = editableData.definitionInfo.remoteId,
            timestamp = timestamp,
            weight = weight,
        )

        // The pair holds the local id first and a remote id second, which may be null.
        val planInstanceLocalId: Long = planInstanceIds.first
        val planInstanceRemoteId: Long? = planInstanceIds.second

        // The plan fields are set before the edits are copied, and the copy never touches them.
        activityWithDefinition.activity!!.apply {
            this.planInstanceLocalId = planInstanceLocalId
            this.planInstanceRemoteId = planInstanceRemoteId
            this.planDayIndex = planDayIndex
        }

        val activity: Activity = copyEditableDataOntoActivity(activityWithDefinition.activity!!, editableData)!!
        ActivityDataMapper.insertActivity(activity)

        if (trainingSessionKey != null) {
            // The session link reads the activity's localId, and the !! throws if it is still null
            // at this point.
            TrainingSessionInteractor.addActivitiesToTrainingSession(trainingSessionKey, listOf(activity.localId!!))
        }

        return activity
    }

    fun copyEditableDataOntoActivity(activity: Activity?, editableData: ActivityEditableData): Activity? {
        // A null activity is returned as null without reading the edits.
        if (activity == null) {
            return null
        }

        // A missing kcal counts as 0, which forces the recalculation below.
        var kcal: Int = editableData.kcal?.value ?: 0

        /**
         * Recalculate the calories when the definition requires it or when no calories were filled in.
         */
        if (editableData.definitionInfo.requiresCalorieRecalculation() || kcal <= 0) {
            kcal = activityCalorieCalculator.calculateEditableCalories(editableData)
        }

        /**
         * The RPE is only kept for activities planned for today or earlier; otherwise it is cleared.
         */
        var rpe: ActivityRpe? = null
        if (editableData.rpe != null) {
            val plannedFor: Timestamp? = activity.plannedFor
            if (plannedFor != null && !plannedFor.isAfterToday()) {
                rpe = editableData.rpe
                // markDone runs only when the kept RPE differs from the stored one, so changing 5
                // to 7 marks it done while resubmitting 5 does not.
                if (rpe != activity.rpe) {
                    activity.markDone()
                }
            }
        }

        // Every field is overwritten unconditionally, so a null value in the edits clears the
        // stored value, and a dropped RPE clears it as well.
        activity.apply {
            setType = editableData.setType
            sets = editableData.sets
            markModified()
            duration = editableData.duration
            distance = editableData.distance
            speed = editableData.speed
            markModified()
            this.kcal = kcal
            restPeriodAfterExercise = editableData.restPeriodAfterExercise
            markModified()
            personalNote = editableData.personalNote
            markModified()
            workoutNote = editableData.workoutNote
            markModified()
            this.rpe = rpe
            markModified()
        }

        return activity
    }
}
