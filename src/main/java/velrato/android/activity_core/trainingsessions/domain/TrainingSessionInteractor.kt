/*
 * Creates, changes and soft-deletes training sessions, which are read through
 * TrainingSessionRepository and written through TrainingSessionDataMapper. Heart-rate readings and
 * GPS paths are squashed, then turned into JSON strings measured from the session start and set on
 * the TrainingSession model. Before a session is saved, the passed cardio interactors update the
 * activities' duration and distance. Change methods load a session by guid, modify it in place,
 * call markUpdated and write it back. Create methods build a new TrainingSession with a random
 * UUID guid and insert it.
 */
package velrato.android.activity_core.trainingsessions.domain

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityheartratesession.HeartRateJsonParser
import velrato.android.activity_core.trainingsessions.db.TrainingSessionDataMapper
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.activity_core.trainingsessions.parser.TrainingSessionPausesJsonParser
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionPauseJsonModel
import velrato.android.common.extensions.forEachParallel
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.features.heartrate.domain.model.HeartRateSessionSquasher
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathValidator
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointJsonParser
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointSquasher
import velrato.android.gps_tracking.domain.model.gpspoint.GpsStartPointJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

object TrainingSessionInteractor {

    /**
     * Runs only when the session has no GPS start point yet and the path has points. The first
     * squashed point becomes the start point, and the path is stored relative to timestampStarted,
     * which must be non-null or the !! throws.
     */
    fun attachGpsPath(trainingSession: TrainingSession, gpsPath: List<GpsPoint>) {
        if (trainingSession.gpsStartPoint == null && gpsPath.isNotEmpty()) {
            val squashedGpsPath = GpsPointSquasher().squash(gpsPath) as ArrayList<GpsPoint>
            trainingSession.apply {
                gpsStartPoint = GpsStartPointJsonParser.toJson(squashedGpsPath.first())
                gpsRelativePath = GpsPointJsonParser.gpsPathToJson(
                    timestampStarted!!,
                    squashedGpsPath
                )
                markUpdated()
            }
        }
    }

    /**
     * Does nothing when the session already holds a heart-rate JSON or the list is empty. For
     * readings [80 at t1, 85 at t2], the squasher gets [80 at now, 80 at t1, 85 at t2].
     * timestampHrStarted stays t1, taken from the unmodified list.
     */
    fun attachHeartRateSession(trainingSession: TrainingSession, heartRateSession: List<HeartRate>) {
        if (trainingSession.heartRateSession == null) {
            if (heartRateSession.isNotEmpty()) {
                val hrSessionToSquash = ArrayList<HeartRate>()

                // Prepend a data point stamped with the current time, carrying the first measured value
                hrSessionToSquash.add(HeartRate(heartRateSession.first().value, Timestamp.now()))
                hrSessionToSquash.addAll(heartRateSession)


                // Squash the HeartRate session
                val squashedHrSession =
                    HeartRateSessionSquasher().squash(hrSessionToSquash)

                // Convert the HR session to JSON and set it to the TS model
                trainingSession.heartRateSession =
                    HeartRateJsonParser().toJson(
                        squashedHrSession,
                        trainingSession.timestampStarted
                    )

                // Set the timestamp at which the HR session starts in the TS model
                trainingSession.timestampHrStarted = heartRateSession[0].timestamp
                trainingSession.markUpdated()
            }
        }
    }

    /**
     * Runs on the IO dispatcher. It loads the sessions linked to the given activities and hands
     * each one to TrainingSessionSoftDeleter through forEachParallel.
     */
    suspend fun deleteTrainingSessionsOfActivities(activities: List<Activity>) {
        withContext(Dispatchers.IO) {
            val sessions = TrainingSessionRepository.getSessionsOfActivities(activities)
            sessions.forEachParallel(TrainingSessionSoftDeleter())
        }
    }

    /**
     * Returns null rather than an empty list when neither bound is above zero. For example, start
     * null and end 0 gives null, while start null and end 1000 runs the query.
     */
    suspend fun loadSessionsInRange(inDateTimeZone: Timestamp, startSeconds: Long?, endSeconds: Long?): List<TrainingSession>? {
        fun isValidRange(start: Long?, end: Long?): Boolean {
            return (start ?: 0L) > 0 || (end ?: 0L) > 0
        }

        // Only query when at least one of the bounds lies after the epoch
        if (isValidRange(startSeconds, endSeconds)) {
            return TrainingSessionRepository.loadSessionsInRange(inDateTimeZone, startSeconds, endSeconds)
        }

        return null
    }

    suspend fun createTrainingSession(
        trainingSessionInteractor: TrainingSessionInteractor,
        appUserId: Int, selectedDateJava: Date,
        selectedActivities: List<Long>
    ) {
        // The start timestamp is set to now only for a date before today. Today or a later date
        // leaves it null.
        val isPastTimeStamp: Boolean = Timestamp.fromMillis(selectedDateJava.time).isBeforeToday()
        val timestampStartedAt = if (isPastTimeStamp) Timestamp.now() else null
        val tsGuid = UUID.randomUUID().toString()

        val activities = selectedActivities.map {
            TrainingSessionActivity(
                tsGuid,
                it,
                activityInstanceRemoteId = null
            )
        }
        val timestampNow = Timestamp.now()
        // The session is stored with links to the activity ids only, with no heart-rate data, GPS
        // data or pauses.
        val trainingSession = TrainingSession(
            tsGuid,
            appUserId,
            selectedDateJava,
            null,
            null,
            timestampNow,
            timestampStartedAt,
            timestampNow,
            null,
            null,
            true,
            activities.toMutableList(),
            null,
            null,
            null,
            null
        )
        TrainingSessionDataMapper.insert(trainingSession)
    }

    /**
     * A completed session for [activities] recorded from [timestampStarted] (now when null): the
     * heart rates and the GPS path first update the cardio activities' duration and distance, then
     * are attached to the stored session.
     */
    suspend fun createTrainingSession(
        userId: Long,
        activities: List<Activity>,
        timestampStarted: Timestamp?,
        heartRates: List<HeartRate>,
        heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor,
        gpsCardioSessionInteractor: GpsCardioSessionInteractor,
        gpsPath: List<GpsPoint>
    ): TrainingSession {
        // The resolved start serves as the session date, the stored start timestamp and the GPS
        // reference time. Because it is non-null, the !! in attachGpsPath cannot throw here.
        val started = timestampStarted ?: Timestamp.now()
        for (activity in activities) {
            heartRateCardioSessionInteractor.updateCardioActivityBasedOnHeartRateDuration(heartRates, activity)
            // Each activity receives its own ArrayList copy of the path. No pause list is passed.
            gpsCardioSessionInteractor.updateCardioActivityBasedOnGpsDistance(started, ArrayList(gpsPath), activity, null)
        }
        val guid = UUID.randomUUID().toString()
        // An activity without a localId gets no link row but still stays in the activity list
        // handed to the model.
        val sessionActivities = activities.mapNotNull { it.localId }
            .map { TrainingSessionActivity(guid, it, activityInstanceRemoteId = null) }
        val now = Timestamp.now()
        val trainingSession = TrainingSession(
            guid, userId.toInt(), started.toDate(), null, null, now, started, now, null, null, true,
            sessionActivities.toMutableList(), activities, null, null, null
        )
        // The model is built with null heart-rate and GPS fields, so both attach calls fill them.
        // markCompleted runs after them, and the insert comes last, so the stored row holds
        // everything.
        attachHeartRateSession(trainingSession, heartRates)
        attachGpsPath(trainingSession, gpsPath)
        trainingSession.markCompleted()
        TrainingSessionDataMapper.insert(trainingSession)
        return trainingSession
    }

    suspend fun addActivitiesToTrainingSession(guid: String, selectedActivities: List<Long>) {
        // Deleted sessions are included, so adding activities also revives a soft-deleted session
        // by clearing timestampDeleted.
        val trainingSession = TrainingSessionRepository.getByGuid(guid, includeDeleted = true)
        trainingSession.apply {
            val activities = selectedActivities.map {
                TrainingSessionActivity(
                    guid,
                    it,
                    activityInstanceRemoteId = null
                )
            }
            // The new links are appended without a duplicate check. A null link list throws here.
            this.trainingSessionActivities!!.addAll(activities)
            this.timestampDeleted = null
            this.markUpdated()
        }
        TrainingSessionDataMapper.update(trainingSession)
    }

    suspend fun clearTrainingSessionActivities(guid: String) {
        // Passing an empty list soft-deletes the session and clears its links.
        updateTrainingSessionActivitiesByGuid(guid, emptyList())
    }

    suspend fun moveTrainingSessionByGuid(guid: String, date: Date) {
        // Goes through updateByGuid, so only non-deleted sessions are moved.
        updateByGuid(guid, TrainingSessionDateMover(date))
    }

    suspend fun saveAsTrainingSession(
        appUserId: Int,
        selectedActivities: List<Activity>,
        timestampActivityStarted: Timestamp?,
        heartRateSession: List<HeartRate>,
        heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor,
        gpsCardioSessionInteractor: GpsCardioSessionInteractor,
        gpsPath: List<GpsPoint>? = null,
        allDevicesPause: List<TrainingSessionPauseTimeFrame>? = null,
        finished: Boolean = true,
        updateDuration: Boolean = true
    ): TrainingSession? {
        // Returns null without saving anything when no activity is selected.
        if (selectedActivities.isEmpty()) {
            return null
        }

        // The session date comes from the first activity's plannedFor, which must be non-null.
        val selectedDate: Timestamp = selectedActivities[0].plannedFor!!

        var squashedHrSession: List<HeartRate> = emptyList()
        if (heartRateSession.isNotEmpty()) {
            var hrSession = heartRateSession
            val hasPauses = !allDevicesPause.isNullOrEmpty()

            // The extra reading stamped now is added only when there are no pauses. With pauses,
            // the readings are used unchanged.
            if (!hasPauses) {
                val hrSessionToSquash: MutableList<HeartRate> = mutableListOf()

                // Prepend a data point stamped with the current time, carrying the first measured value
                hrSessionToSquash.add(HeartRate(heartRateSession.first().value, Timestamp.now()))
                hrSessionToSquash.addAll(heartRateSession)

                hrSession = hrSessionToSquash
            }

            // The duration is updated only for a single activity with updateDuration set. It uses
            // the same list that is squashed next.
            if (selectedActivities.size == 1 && updateDuration) {
                // update HR duration of selected single activity
                heartRateCardioSessionInteractor.updateCardioActivityBasedOnHeartRateDuration(hrSession, selectedActivities.first())
            }

            // Squash the HeartRate session
            squashedHrSession = HeartRateSessionSquasher().squash(hrSession)

        }

        var gpsPathToSave: List<GpsPoint>? = gpsPath
        if (gpsPath != null && gpsPath.isNotEmpty()) {
            // Squash the gps path
            val squashedGpsPath = GpsPointSquasher().squash(gpsPath) as ArrayList<GpsPoint>
            // The squashed path is kept even when the validator rejects it. Validity only gates
            // the distance update.
            gpsPathToSave = squashedGpsPath
            if (GpsPathValidator.isValid(squashedGpsPath)) {
                // The distance is updated only for a single finished activity.
                // timestampActivityStarted must be non-null here.
                if (selectedActivities.size == 1 && finished) {
                    // update the selected single activity based on the GPS distance
                    gpsCardioSessionInteractor.updateCardioActivityBasedOnGpsDistance(
                        timestampActivityStarted!!,
                        squashedGpsPath,
                        selectedActivities.first(),
                        allDevicesPause
                    )
                }
            }
        }

        val selectedDateJava: Date = selectedDate.toDate()
        // The finish time is now unless the planned date is after today, so a session planned for
        // today counts as finished.
        val isPastTimeStamp: Boolean = !selectedDate.isAfterToday()
        val timestampFinishedAt = if (isPastTimeStamp) Timestamp.now() else null
        val timestampNow = Timestamp.now()
        var hrStartedAt: Timestamp? = null
        var heartRateJson: String? = null
        if (squashedHrSession.isNotEmpty()) {
            // The HR start comes from the first real reading, never from the prepended one.
            hrStartedAt = heartRateSession[0].timestamp
            heartRateJson = HeartRateJsonParser().toJson(squashedHrSession, timestampActivityStarted)
        }

        var gpsStartPoint: String? = null
        var gpsPathJson: String? = null
        if (gpsPathToSave != null && gpsPathToSave.isNotEmpty()) {
            // A non-empty path requires timestampActivityStarted, or the !! throws.
            val gpsTimeStart = timestampActivityStarted!!
            // Keep only the points recorded from the activity start onward
            val squashedGpsPathWithinActivityDuration = gpsPathToSave.filter { (it.timestampSeconds - gpsTimeStart.toEpochSeconds()) >= 0 }
            gpsStartPoint = GpsStartPointJsonParser.toJson(squashedGpsPathWithinActivityDuration.first())
            gpsPathJson = GpsPointJsonParser.gpsPathToJson(gpsTimeStart, ArrayList(squashedGpsPathWithinActivityDuration))
        }

        // Every pause must have a pauseEnd, or the !! throws.
        val trainingSessionPauseSet: List<TrainingSessionPauseJsonModel>? = allDevicesPause?.map { timeFrame ->
            TrainingSessionPauseJsonModel(
                timeFrame.pauseStart,
                timeFrame.pauseEnd!!
            )
        }
        // A null or empty pause list stores null instead of a serialised empty list.
        val pauseTimeFrames: String? = if (trainingSessionPauseSet.isNullOrEmpty()) null else TrainingSessionPausesJsonParser.serializePauses(trainingSessionPauseSet)

        val tsGuid: String = UUID.randomUUID().toString()

        val tsForActivity = TrainingSession(
            tsGuid,
            appUserId,
            selectedDateJava,
            heartRateJson,
            hrStartedAt,
            timestampNow,
            timestampActivityStarted,
            timestampNow,
            null,
            timestampFinishedAt,
            true,
            // The links to the activities: the session is stored and read back through them.
            selectedActivities.mapNotNull { it.localId }.map { TrainingSessionActivity(tsGuid, it, activityInstanceRemoteId = null) }.toMutableList(),
            selectedActivities,
            gpsStartPoint,
            gpsPathJson,
            pauseTimeFrames
        )

        TrainingSessionDataMapper.insert(tsForActivity)

        return tsForActivity
    }

    /**
     * Reads only non-deleted sessions. It runs the block and persists the result, but calls
     * markUpdated only if the block does.
     */
    suspend fun updateByGuid(guid: String, block: (TrainingSession) -> Unit) {
        TrainingSessionRepository.getByGuid(guid, includeDeleted = false).apply {
            block(this)
            TrainingSessionDataMapper.update(this)
        }
    }

    suspend fun updateTrainingSessionActivitiesByGuid(guid: String, selectedActivitiesIds: List<Long>) {
        // Deleted sessions are loaded too. A non-empty id list replaces all links and revives the
        // session. An empty list soft-deletes it with the current time and empties both the link
        // and activity-instance lists. markUpdated runs in both cases.
        val trainingSession = TrainingSessionRepository.getByGuid(guid, includeDeleted = true).apply {
            if (selectedActivitiesIds.isNotEmpty()) {
                this.timestampDeleted = null
                val activities = selectedActivitiesIds.map {
                    TrainingSessionActivity(
                        guid,
                        it,
                        activityInstanceRemoteId = null
                    )
                }
                this.trainingSessionActivities = activities.toMutableList()
            } else {
                this.timestampDeleted = Timestamp.now()
                this.trainingSessionActivities = ArrayList()
                this.activityInstances = ArrayList()
                this.markUpdated()
            }

            this.markUpdated()
        }

        TrainingSessionDataMapper.update(trainingSession)
    }
}
