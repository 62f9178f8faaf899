/*
 * Attaches recorded heart rates and GPS points to an existing training session and then marks it
 * completed, packaged as a function that takes the session.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint

/**
 * Used by [ActivityPlayerPlaylistFinishedHandler] to add the recorded heart rates
 * and GPS points to an existing session
 */
internal class WorkoutPlaylistSessionUpdate(
    private val heartRates: List<HeartRate>,
    private val gpsPoints: List<GpsPoint>
) : (TrainingSession) -> Unit {

    override fun invoke(session: TrainingSession) {
        TrainingSessionInteractor.attachHeartRateSession(session, heartRates)
        TrainingSessionInteractor.attachGpsPath(session, gpsPoints)
        // Runs after both attachments, so completion is set last.
        session.markCompleted()
    }
}
