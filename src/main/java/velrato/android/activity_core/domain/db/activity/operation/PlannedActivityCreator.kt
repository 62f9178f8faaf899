package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import java.util.UUID
import rx.functions.Func1

/**
 * Builds a fresh dirty activity for a planned day from a template activity, ordered after the
 * given next free order of that day.
 */
class PlannedActivityCreator(
        val planner: CreatePlannedActivitiesForDay,
        val dayIndex: Int
) : Func1<Any?, Activity?> {

    /**
     * Returns null for a null input; a non-null input that is not an ActivityInfo throws a cast
     * exception.
     */
    override fun call(activityInfo: Any?): Activity? {
        activityInfo as ActivityInfo?
        activityInfo?.let {
            val activity = it.activity!!

            // Days are compared at midnight, so any activity planned before today counts as done,
            // while today and later do not.
            val completionDay = planner.forDay.withTime(0, 0, 0)
            val isDone = completionDay.isBefore(Timestamp.now().withTime(0, 0, 0))

            // Only keep the remote ID for users with coaching features
            val remoteId = if (planner.userDetails.hasCoachingFeatures()) activity.remoteId else null

            // The template's plan day is kept; its order is placed after the day's next free order.
            return Activity(
                    planDayIndex = activity.planDayIndex,
                    isDone = isDone,
                    kcal = if (isDone) planner.activityCalorieCalculator.calculateCalories(it, planner.userWeight) else 0,
                    elraLorLocalId = planner.elraLorLocalId,
                    plannedFor = planner.forDay.noon(),
                    modified = Timestamp.now(),
                    planInstanceLocalId = planner.elraLorId,
                    planInstanceRemoteId = activity.planInstanceRemoteId,
                    workoutNote = activity.workoutNote,
                    eventId = activity.eventId,
                    remoteId = remoteId,
                    externalOrigin = activity.externalOrigin,
                    definitionRemoteId = activity.definitionRemoteId,
                    userId = planner.userWeight.userId,
                    restPeriodAfterExercise = activity.restPeriodAfterExercise,
                    steps = activity.steps,
                    duration = activity.duration,
                    speed = activity.speed,
                    distance = activity.distance,
                    setType = activity.setType,
                    sets = activity.sets.map { c ->
                        // Each set gets its own weight, so the template's sets are left as they are;
                        // unless overwriting, its amount is cleared
                        c.copy().apply { weight = Weight(if (planner.overwrite) c.weight.amount else 0f, c.weight.unit) }
                    },
                    order = dayIndex + activity.order,
                    elraLorRemoteId = activity.elraLorRemoteId,
                    personalNote = activity.personalNote,
                    dirty = true,
                    linkedToNextInOrder = activity.linkedToNextInOrder,
                    clientId = UUID.randomUUID().toString(),
                    localId = null,
                    externalActivityId = null,
                    originalActivityInstanceId = null,
                    deleted = false,
                    rpe = null,
                    deviceId = null)
        }

        // Reached only when the input is null.
        return null
    }
}
