/*
 * Copies stored activities to a target day as new rows and can file the copies into a training
 * session. Each public method runs on the IO dispatcher, works out noon of the target day and
 * passes the ids to copyActivitiesAsync. That method reads the day's highest order once, then
 * inserts every copy concurrently. The public method waits for all inserts before it creates or
 * updates any session.
 */
package velrato.android.ui.activity.domain.model.activity

import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.util.UUID
import javax.inject.Inject

class CopyActivitiesInteractor @Inject constructor() {

    /**
     * These fields are filled by injection after construction, so reading one before the injector
     * has run throws for a lateinit property.
     */
    @Inject internal lateinit var db: SQLiteDatabase

    @Inject lateinit var activityInfoRepository: ActivityInfoRepository
    @Inject lateinit var activityCalorieCalculator: ActivityCalorieCalculator
    @Inject internal lateinit var activityDataMapper: ActivityDataMapper

    @Inject lateinit var userDetails: UserDetails

    /**
     * Returns one Deferred per id, in the same order as ids, and each resolves to the row id of
     * its new copy; the caller must await them. The order base is read before any insert starts,
     * so the copies sort after every activity already on that day.
     */
    private fun copyActivitiesAsync(scope: CoroutineScope, ids: List<Long>, onDate: Timestamp): List<Deferred<Long>> {
        // The lock on this interactor covers only the max-order query, which scans the day of
        // onDate from midnight to its end.
        val sqlMaxOrder = synchronized(this) {
            with (ActivityTable) {
                val statement = "select max($orderColumn) from $tableName where $timestampColumn >= ? and $timestampColumn <= ?"
                val compiledStatement = db.compileStatement(statement).apply {

                    // Lower bound.
                    bindLong(1, onDate.withTime(0, 0, 0).toMillis())

                    // Upper bound.
                    bindLong(2, onDate.endOfDay().toMillis())
                }

                // The new activity has to be at the end, so the new order must be bigger than the previous maxOrder.
                compiledStatement.simpleQueryForLong() + 1L
            }
        }

        return ids.mapIndexed { index, id ->
            scope.async {
                // The order is the base plus the list position. If the day's max order is 4, the
                // base is 5, and three ids get orders 5, 6 and 7, which keeps the input sequence.
                val newOrder = sqlMaxOrder.toInt() + index
                val activityInfo = activityInfoRepository.findByActivityLocalIdAsync(id)
                val timestamp = onDate.noon()
                // The !! throws if the info has no activity; that fails this Deferred, so awaitAll
                // in the calling method throws too.
                val activity = activityInfo.activity!!.let {
                    var activityPreCalculatedCalories = it.kcal
                    // The source calories are kept unless the target noon lies before today; in
                    // that case they are recomputed from activityInfo by the calculator.
                    val isBeforeToday = timestamp.isBeforeToday()

                    // When copying an old workout to today, calculate the calories (again) based on your new body
                    // information.
                    if (isBeforeToday) {
                        activityPreCalculatedCalories = activityCalorieCalculator.calculateCalories(activityInfo)
                    }

                    // Local and remote ids are passed as null and a new random UUID is generated,
                    // so the insert creates a separate record. The order and timestamp are
                    // replaced, and the remaining fields are taken from the source activity.
                    Activity(
                            null, null, it.definitionRemoteId, it.userId, it.restPeriodAfterExercise,
                            it.steps, it.duration, isBeforeToday, activityPreCalculatedCalories,
                            it.speed, it.distance, it.planInstanceLocalId, it.planInstanceRemoteId, it.elraLorLocalId,
                            it.elraLorRemoteId, it.planDayIndex, newOrder, timestamp, it.modified, it.sets,
                            it.setType, it.workoutNote, it.personalNote, it.externalActivityId,
                            it.externalOrigin, it.linkedToNextInOrder, UUID.randomUUID().toString(),
                            null, null, true, false, null, null
                    )
                }


                ActivityDataMapper.insertActivity(activity).toLong()
            }
        }
    }

    /**
     * Copies the activities in [ids] to the date [onDate].
     */
    suspend fun copyActivitiesToDate(
        ids: List<Long>,
        onDate: Timestamp,
        createSession: Boolean
    ): List<Long> = withContext(Dispatchers.IO) {
        // awaitAll suspends until every insert has finished and returns the new ids in input
        // order.
        val copiedActivityIds = copyActivitiesAsync(this, ids, onDate.noon())
                .awaitAll()

        // The new session is created for the active user at noon of onDate and holds only the new
        // copies.
        if (createSession) {
            TrainingSessionInteractor
                .createTrainingSession(TrainingSessionInteractor, userDetails.activeUserId.toInt(), onDate.noon().toDate(), copiedActivityIds)
        }

        copiedActivityIds
    }

    /**
     * Copies the activities in [ids] to the [TrainingSession] [trainingSessionId].
     */
    suspend fun copyActivitiesToSession(
            trainingSessionId: String,
            ids: ArrayList<Long>
    ) = withContext(Dispatchers.IO) {
        // The session is loaded first because its perform date decides the day the copies land on.
        val existingSession = TrainingSessionRepository.getByGuid(trainingSessionId, false)

        val newActivityTimestamp = Timestamp.Factory
                .fromMillis(existingSession.performDate.time)
                .noon()

        val copiedActivityIds = copyActivitiesAsync(this, ids, newActivityTimestamp)
                .awaitAll()

        TrainingSessionInteractor
                .addActivitiesToTrainingSession(trainingSessionId, copiedActivityIds)

        // Returns the ids that were passed in, not the ids of the copies.
        ids
    }

    /**
     * Copies The activities in [ids] to the date [onDate].
     * Adds them to a session which contains [planInstanceRemoteId]
     */
    suspend fun copyPlanInstanceActivitiesToDate(
            ids: List<Long>,
            onDate: Timestamp,
            planInstanceRemoteId: Long,
            planInstanceLocalId: Long?
    ) = withContext(Dispatchers.IO) {
        val date = onDate.noon()
        // Looks up the plan instance's sessions around the target noon. Only the first session, if
        // there is one, receives the copies; with a null or empty result the copies stay outside
        // any session.
        val sessionsInRange = TrainingSessionInteractor.loadSessionsInRange(
                date,
                planInstanceRemoteId,
                planInstanceLocalId
        )

        val copiedActivityIds = copyActivitiesAsync(this, ids, onDate.noon())
                .awaitAll()

        sessionsInRange?.firstOrNull()?.let {
            TrainingSessionInteractor
                .addActivitiesToTrainingSession(it.guid, copiedActivityIds)
        }

        // As in copyActivitiesToSession, the input ids are returned rather than the ids of the
        // copies.
        ids
    }
}
