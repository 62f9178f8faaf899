/*
 * Immutable snapshot of one GPS tracking session that the service replaces through copy on each
 * change; the defaults describe an idle session with no points, zero distance and recording off.
 */
package velrato.android.gps_tracking.domain.model.state

import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint

data class GpsTrackingSessionState(
    val recordedLocations: List<GpsPoint> = emptyList(),
    val timestampRecordingStarted: Timestamp? = null,
    val lastKnownLocation: GpsPoint? = null,
    val lastKnownSpeedMetersPerSecond: Float = 0f,
    val isRecording: Boolean = false,
    val hasAccessToLocation: Boolean = true,
    val sessionDistanceInMeters: Double = 0.0,
    val isDistancePaused: Boolean = false,
    val isFirstEntryAfterPause: Boolean = false,
)
