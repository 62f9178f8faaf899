package velrato.android.gps_tracking.domain.model.gpspoint

import kotlin.math.roundToInt

object GpsPathValidator {
    fun isValid(gpsData: List<GpsPoint>): Boolean {
        // Timestamp is unused here, so 0 is passed.
        val averageCenterPoint = GpsPoint(
            gpsData.map { it.latitude }.average(),
            gpsData.map { it.longitude }.average(),
            gpsData.map { it.altitudeInMeters }.average().roundToInt(),
            0
        )

        // Distance ignores altitude, so height changes alone never count as movement.
        val pointsOutOfBounds = gpsData.filter { averageCenterPoint.distanceTo(it, false) > 50 }

        // The path counts as valid when at least 10% of the points lie more than 50 meters
        // from the average position of all points.
        return pointsOutOfBounds.size >= 10f * gpsData.size / 100
    }
}
