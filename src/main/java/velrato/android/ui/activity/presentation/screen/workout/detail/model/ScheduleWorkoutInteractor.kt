/*
 * Turns a workout definition into a stored plan instance plus planned activities across a date
 * range. schedule moves the work to the IO dispatcher and replaces both dates with their noon()
 * value. scheduleWorkoutForUser then inserts the plan instance, builds the activities and inserts
 * them. createActivitiesOfWorkout orders the chosen weekdays and fetches the definition's day ids,
 * and createPlannedActivities walks each calendar day, giving the workout's days in rotation to
 * matching weekdays. The injected fields must be set before any call, and the definition and plan
 * instance must carry local ids.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.text.format.DateUtils
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.operation.CreatePlannedActivitiesForDay
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.operation.InsertPlanInstances
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.logging.Logger
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class ScheduleWorkoutInteractor @Inject constructor() {

    /**
     * Field-injected after construction; reading any of these four lateinit fields before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    /**
     * Supplies the day ids of a definition; createPlannedActivities uses only how many there are,
     * to rotate through the workout days.
     */
    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    /**
     * Schedule a workout (= [PlanInstance]).
     *
     * @return the list of activities of the new plan instance
     */
    suspend fun scheduleWorkoutForUser(
        definition: ElraLor,
        startDate: Timestamp,
        endDate: Timestamp,
        userWeight: UserWeight,
        scheduleWorkoutInteractor: ScheduleWorkoutInteractor,
        workoutDays: Set<Int>,
    ): List<Activity> {
        // The plan instance is stored first because each planned activity is built with its
        // localId; a null id throws in createPlannedActivities.
        val newPlanInstance = scheduleWorkoutInteractor.insertPlanInstance(definition, startDate, endDate, userWeight.userId)
        val activities = scheduleWorkoutInteractor.createActivitiesOfWorkout(
            definition,
            startDate,
            endDate,
            workoutDays,
            newPlanInstance,
            userWeight,
        )

        // Activities are inserted in one batch only after every day has been built, so a failure
        // while building stores no activities, though the plan instance is already stored.
        InsertActivities(activities).executeSuspend()

        return activities
    }

    suspend fun createActivitiesOfWorkout(
        elraLor: ElraLor,
        startDate: Timestamp,
        endDate: Timestamp,
        workoutDays: Set<Int>,
        newPlanInstance: PlanInstance,
        userWeight: UserWeight,
    ): List<Activity> {
        // Build list of selected days, starting at the user's first day of the week.
        val trainingDays = ArrayList<Int>(7)
        // firstDayOfWeek comes from the default locale, for example Calendar.MONDAY (2) in much of
        // Europe.
        val firstDateOfWeekOfUser = Calendar.getInstance().firstDayOfWeek
        for (dayOfWeek in Calendar.SUNDAY..Calendar.SATURDAY) {
            val offSetDayOfWeek = firstDateOfWeekOfUser - Calendar.SUNDAY
            // Rotates the 1..7 weekday constants to start at the user's first day. With MONDAY
            // first the offset is 1: SUNDAY (1) maps to 1+(0+1)%7=2 (Monday) and SATURDAY (7) maps
            // to 1+(6+1)%7=1 (Sunday). With SUNDAY first the offset is 0 and the order is
            // unchanged.
            val index = 1 + (dayOfWeek - 1 + offSetDayOfWeek) % Calendar.SATURDAY

            // workoutDays holds Calendar DAY_OF_WEEK values; anything outside 1..7 is never added.
            if (workoutDays.contains(index)) {
                trainingDays.add(index)
            }
        }

        // elraLor must already have a localId; a null one throws here.
        val dayIds = elraLorRepository.getDayIds(elraLor.localId!!)
        return createPlannedActivities(
            elraLor,
            startDate,
            endDate,
            newPlanInstance,
            trainingDays,
            dayIds,
            userWeight,
        )
    }

    /**
     * Walks from startDate to endDate inclusive, one day at a time. Each day whose weekday is in
     * trainingDays gets the activities of workout day rollingIndex, which then advances
     * cyclically. The result is empty if dayIds or trainingDays is empty or if startDate is after
     * endDate.
     */
    suspend fun createPlannedActivities(elraLor: ElraLor, startDate: Timestamp, endDate: Timestamp, newPlanInstance: PlanInstance, trainingDays: ArrayList<Int>, dayIds: List<Int>, userWeight: UserWeight): List<Activity> {
        var allActivities = ArrayList<Activity>()

        // Define the rolling index that points to the days (1st day, 2nd day ...)
        // of the workout. This should start at 0.
        var rollingIndex = 0

        val daysOfWorkout = dayIds.size
        var firstWorkout = true
        var day = startDate

        while (!day.isAfter(endDate)) {
            if (daysOfWorkout == 0) {
                break
            }
            if (trainingDays.size <= 0) {
                break
            }

            // Get the weekday for this day.
            val calendar = day.toCalendar()
            val weekday = calendar.get(Calendar.DAY_OF_WEEK)

            // See if this is a training day, and if so, schedule the next day of the workout.
            if (trainingDays.contains(weekday)) {
                val weekDayString = DateUtils.getDayOfWeekString(weekday, DateUtils.LENGTH_MEDIUM)
                Logger.log(
                    "scheduleWorkout: " + startDate.toDate() +
                        ", workoutday=" + rollingIndex +
                        ", weekday=" + weekDayString,
                )
                // Building the day's activities runs on the IO dispatcher.
                val plannedActivitiesForDay = withContext(Dispatchers.IO) {
                    CreatePlannedActivitiesForDay(
                        elraLor.localId!!,
                        rollingIndex,
                        newPlanInstance.localId!!,
                        day,
                        userWeight,
                        firstWorkout,
                    ).createPlannedActivities()
                }
                allActivities.addAll(plannedActivitiesForDay)
                // Cycles through the workout days: with 3 day ids, consecutive training days get
                // indexes 0, 1, 2, 0, 1 and so on.
                rollingIndex = (rollingIndex + 1) % daysOfWorkout
                // firstWorkout stays true for the whole first pass through the workout's days and
                // turns false once the index wraps to 0; with a single day, only the first
                // scheduled day is flagged.
                if (daysOfWorkout == 1 || rollingIndex == 0) {
                    firstWorkout = false
                }
            }

            // Next day.
            val aCalendar = day.toCalendar().apply { add(Calendar.DAY_OF_YEAR, 1) }
            // Advancing through Calendar handles month and year boundaries, and the time of day is
            // carried over from the previous day.
            day = Timestamp.factory.fromCalendar(aCalendar)
        }
        return allActivities
    }

    /**
     * Insert a new [PlanInstance] into the db.
     *
     * @return the newly inserted [PlanInstance]
     */
    suspend fun insertPlanInstance(
        definition: ElraLor,
        startDate: Timestamp,
        endDate: Timestamp,
        userId: Long,
    ): PlanInstance {
        // Both of the new instance's own ids are null, and it links to the definition's local and
        // remote ids; the two trailing boolean flags are fixed values.
        val instance = PlanInstance(
            null,
            null,
            definition.localId,
            definition.remoteId,
            startDate,
            endDate,
            userId,
            false,
            true,
        )
        InsertPlanInstances(listOf(instance)).executeSuspend()
        // Returns the same object that was handed to the insert.
        return instance
    }

    suspend fun schedule(definition: ElraLor, startDate: Timestamp, endDate: Timestamp, weight: UserWeight, workoutDays: Set<Int>): List<Activity> = withContext(Dispatchers.IO) {
        // Both dates are replaced by their noon() value before any scheduling.
        val startDate = startDate.noon()
        val endDate = endDate.noon()
        // The interactor passes itself as the scheduleWorkoutInteractor argument, so the insert
        // and the activity-building steps run on this same instance.
        scheduleWorkoutForUser(definition, startDate, endDate, weight, this@ScheduleWorkoutInteractor, workoutDays)
    }
}
