/*
 * Represents a serializable GPS fix with latitude, longitude, whole-meter altitude and a timestamp
 * in seconds. It measures the straight-line distance between two fixes by converting both to
 * Cartesian coordinates.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import java.io.Serializable
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class GpsPoint(
    val latitude: Double,
    val longitude: Double,
    val altitudeInMeters: Int,
    val timestampSeconds: Long
) : Serializable {

    // Straight-line distance in meters, using Cartesian coordinates on a sphere with the earth's radius
    // (plus the altitudes when subtractAltitude is set).
    fun distanceTo(toPoint: GpsPoint, subtractAltitude: Boolean): Double {
        val radLatStart = Math.PI / 180 * latitude
        val radLonStart = Math.PI / 180 * longitude
        val radLatEnd = Math.PI / 180 * toPoint.latitude
        val radLonEnd = Math.PI / 180 * toPoint.longitude
        val radiusStart = EARTH_RADIUS_IN_METERS + (if (subtractAltitude) altitudeInMeters else 0)
        val radiusEnd = EARTH_RADIUS_IN_METERS + (if (subtractAltitude) toPoint.altitudeInMeters else 0)

        // Spherical to Cartesian conversion: x and y come from the longitude scaled by
        // cos(latitude), and z comes from sin(latitude). The result is the chord, not the arc, but
        // for nearby points the two match; for example, points 0.001° of latitude apart give about
        // 111.2 m.
        val x1 = radiusStart * cos(radLonStart) * cos(radLatStart)
        val y1 = radiusStart * sin(radLonStart) * cos(radLatStart)
        val z1 = radiusStart * sin(radLatStart)
        val x2 = radiusEnd * cos(radLonEnd) * cos(radLatEnd)
        val y2 = radiusEnd * sin(radLonEnd) * cos(radLatEnd)
        val z2 = radiusEnd * sin(radLatEnd)
        return sqrt((x2 - x1).pow(2) + (y2 - y1).pow(2) + (z2 - z1).pow(2))
    }

    companion object {
        /**
         * Mean earth radius in meters; it is an Int, so the Int altitude adds to it without
         * conversion.
         */
        private const val EARTH_RADIUS_IN_METERS = 6371000

        val defaultPoint = GpsPoint(
            latitude = 52.36845347932194,
            longitude = 4.8840516603916795,
            altitudeInMeters = 1,
            timestampSeconds = 0
        )
    }
}
