package velrato.android.gps_tracking.domain.model.gpspoint

import java.io.Serializable

/**
 * A model for a GPS path point.
 * It takes a normal [GpsPoint], and adds information on distance, duration and whether it is part of a pause.
 */
data class GpsPathPoint(
    val point: GpsPoint,
    val activeDistanceInMeters: Double,
    val activeDurationInSeconds: Long,
    val pathIsPartOfPause: Boolean
) : Serializable
