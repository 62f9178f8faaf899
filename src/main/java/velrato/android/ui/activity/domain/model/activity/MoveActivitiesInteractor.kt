/*
 * Moves a set of activities to another day on the IO dispatcher, optionally taking a training
 * session along. Both public methods first read the target day's highest order value. They then
 * launch one async update job per activity into a shared list and await the whole list, so the
 * returned List<Unit> has one entry per job. The database, repository, calculator and mapper are
 * filled in during construction by the Dagger component built in init. moveActivitiesToDate moves
 * the session by GUID as one more job. movePlanInstanceActivitiesToDate instead looks up a session
 * in a range and adds the activities to it while their jobs run.
 */
package velrato.android.ui.activity.domain.model.activity

import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import velrato.android.ui.activity.injection.component.DaggerDatabaseOperationComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class MoveActivitiesInteractor @Inject
constructor() {

    @Inject
    lateinit var db: SQLiteDatabase

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    @Inject
    lateinit var calorieCalculator: ActivityCalorieCalculator

    @Inject
    internal lateinit var activityDataMapper: ActivityDataMapper

    // Injection runs inside construction, so the lateinit fields are set before any method can be
    // called on this instance.
    init {
        val mDatabaseOperationComponent = DaggerDatabaseOperationComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
        mDatabaseOperationComponent.injectMoveActivitiesInteractor(this)
    }

    // With three ids and a non-null GUID, four jobs are awaited and four Units returned; with a
    // null GUID, three.
    suspend fun moveActivitiesToDate(activitiesIds: List<Long>, date: Timestamp, trainingSessionGUID: String?): List<Unit> {
        return withContext(Dispatchers.IO) {
            val activityUpdateJobs = mutableListOf<Deferred<Unit>>()

            // The session is placed at noon of the target day, the same time activities get as
            // their plannedFor.
            val trainingSessionDate: Timestamp = date.noon()

            moveActivities(
                interactor = this@MoveActivitiesInteractor,
                scope = this,
                activitiesIds = activitiesIds,
                date = date,
                jobs = activityUpdateJobs
            )

            // If we're dealing with a training session, move it to the correct date in the same way
            if (trainingSessionGUID != null) {
                // Wrapped in async so the session move runs alongside the activity jobs and is
                // awaited with them.
                activityUpdateJobs.add(async { TrainingSessionInteractor.moveTrainingSessionByGuid(guid = trainingSessionGUID, date = trainingSessionDate.toDate()) })
            }
            // Waits for every job; a failure in any job propagates out of withContext.
            activityUpdateJobs.awaitAll()
        }
    }

    // Here the noon date is passed to moveActivities, which does not change the order query
    // because that query spans the whole day anyway.
    suspend fun movePlanInstanceActivitiesToDate(activitiesIds: List<Long>, date: Timestamp, trainingSessionMillis: Long, planInstanceMillis: Long): List<Unit> {
        return withContext(Dispatchers.IO) {
            val trainingSessionDate: Timestamp = date.noon()

            val activityUpdateJobs = mutableListOf<Deferred<Unit>>()

            moveActivities(interactor = this@MoveActivitiesInteractor, scope = this, activitiesIds = activitiesIds, date = trainingSessionDate, jobs = activityUpdateJobs)

            // Takes the first session in the range, or none when the lookup returns null or an
            // empty list.
            val trainingSession = TrainingSessionInteractor.loadSessionsInRange(inDateTimeZone = trainingSessionDate, startSeconds = trainingSessionMillis, endSeconds = planInstanceMillis)?.firstOrNull()

            if (trainingSession != null) {
                // Runs while the activity jobs may still be in progress, before awaitAll below.
                TrainingSessionInteractor.addActivitiesToTrainingSession(guid = trainingSession.guid, selectedActivities = activitiesIds)
            }

            activityUpdateJobs.awaitAll()
        }
    }

    companion object {
        /**
         * Appends jobs to the caller's list instead of awaiting them, so the caller controls when
         * and how they are joined.
         */
        private fun moveActivities(interactor: MoveActivitiesInteractor, scope: CoroutineScope, activitiesIds: List<Long>, date: Timestamp, jobs: MutableList<Deferred<Unit>>) {
            var lastOrder: Int

            // The max-order query runs under the interactor's lock, so calls on one instance do
            // not use the database statement at the same time.
            synchronized(interactor) {
                val sql = "select max(" + ActivityTable.orderColumn + ") from " + ActivityTable.tableName + " where " + ActivityTable.timestampColumn + ">=? and " + ActivityTable.timestampColumn + "<=?"
                val statement = interactor.db.compileStatement(sql)
                statement.bindLong(1, date.withTime(0, 0, 0).toMillis())
                statement.bindLong(2, date.endOfDay().toMillis())
                // New activities go after the day's current maximum: a max of 4 gives lastOrder 5,
                // so three ids at offsets 0, 1, 2 get orders 5, 6, 7.
                lastOrder = (statement.simpleQueryForLong() + 1).toInt()
            }

            for ((offset, activityId) in activitiesIds.withIndex()) {
                // Create an update job for the next activity
                val job = scope.async {
                    // The order comes from the list position even when this activity is skipped
                    // below, so the remaining activities keep their positions.
                    val order = offset + lastOrder
                    val activityInfo = interactor.activityInfoRepository.findByActivityLocalIdAsync(activityId)
                    val info = activityInfo
                    // A missing activity or plannedFor throws here and fails this job.
                    val activity = info.activity!!
                    val oldPlannedFor = activity.plannedFor!!
                    // An activity already on the target day is left unchanged and is not saved.
                    if (!date.isSameDay(oldPlannedFor)) {
                        // Moving to a past day marks the activity done; moving to today or later
                        // clears rpe and the done flag.
                        if (date.isBeforeToday) {
                            activity.markDone()
                        } else {
                            activity.rpe = null
                            activity.markModified()
                            activity.isDone = false
                            activity.markModified()
                        }
                        // Calories are recalculated after the done state changes, using the same
                        // info object that holds the activity.
                        val calories = interactor.calorieCalculator.calculateCalories(info)
                        activity.kcal = calories
                        activity.order = order
                        activity.markModified()
                        activity.plannedFor = date.noon()
                        activity.markModified()
                        interactor.activityDataMapper.updateActivityAsync(activity, null)
                    }
                }
                jobs.add(job)
            }
        }
    }
}
