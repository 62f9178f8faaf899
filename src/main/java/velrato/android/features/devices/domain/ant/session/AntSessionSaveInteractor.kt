/*
 * save reads the recording start from the session state and computes one duration and one end time
 * shared by all participants. For each eligible participant it builds an Activity and hands it,
 * with that participant's readings, to TrainingSessionInteractor. The injected repository gives
 * the order number, and the unit settings give the zero speed and distance.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Saves an ANT session: every linked participant that sent heart rates gets a training session with
 * one activity of the selected definition, lasting from the recording start until now.
 */
class AntSessionSaveInteractor @Inject constructor() {

    /**
     * Field-injected after construction; calling save before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var distanceUnit: DistanceUnit
    @Inject lateinit var speedUnit: SpeedUnit
    @Inject lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor
    @Inject lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor

    suspend fun save(state: AntSessionFitzoneInteractor.AntSessionState) {
        // Without a recording start, nothing is saved for anyone.
        val started = state.timestampRecordingStarted ?: return
        val now = Timestamp.now()
        // Seconds are subtracted whole; for example, a start at 10:00:00 and now at 10:30:15 give
        // 1815 s.
        val duration = Duration(now.toSeconds() - started.toSeconds(), TimeUnit.SECONDS)
        for (participant in state.participants) {
            val userId = participant.clubMemberDevice?.userId ?: continue
            if (participant.heartRates.isEmpty()) continue
            // started.noon() is the day used both for the order lookup and for the activity
            // itself, for every participant.
            val day = started.noon()
            val activity = Activity(
                null, null, state.selectedActivityDefinitionId, userId, null, null, duration, true, 0,
                Speed(0f, speedUnit), Distance(0f, distanceUnit), null, null, null, null, null,
                activityRepository.findNextOrderForDayAsync(userId, day), day, now, emptyList(), SetType.REPS, null, null,
                null, null, false, null, null, null, true, false, null, null
            )
            // toList copies the readings, so readings added to the participant later do not reach
            // the saved session.
            TrainingSessionInteractor.saveAsTrainingSession(
                userId.toInt(), listOf(activity), started, participant.heartRates.toList(),
                heartRateCardioSessionInteractor, gpsCardioSessionInteractor
            )
        }
    }
}
