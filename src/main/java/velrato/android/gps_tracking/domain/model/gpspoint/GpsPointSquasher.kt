/*
 * Supplies the point-specific steps for the shared ListSquasher logic. Each point's timestamp is
 * read from its seconds, and a merged point takes the averaged position at the timestamp the
 * caller supplies.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import velrato.android.common.data.ListSquasher
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * [ListSquasher] for GPS points: a squashed point gets the average latitude, longitude and altitude of its items.
 */
class GpsPointSquasher @Inject constructor() : ListSquasher<GpsPoint>() {
    override fun getTimestamp(item: GpsPoint): Timestamp {
        return Timestamp.Factory.fromSeconds(item.timestampSeconds)
    }

    override fun merge(timestamp: Timestamp, items: ArrayList<GpsPoint>): GpsPoint {
        fun averageOf(function: (GpsPoint) -> Double) = items.map { function(it) }.average()

        val averageLatitude = averageOf { gpsPoint -> gpsPoint.latitude }
        val averageLongitude = averageOf { gpsPoint -> gpsPoint.longitude }
        // toInt truncates toward zero, so altitudes 10 and 11 average to 10.5 and become 10.
        val averageAltitude = averageOf { gpsPoint -> gpsPoint.altitudeInMeters.toDouble() }.toInt()

        return GpsPoint(
            averageLatitude,
            averageLongitude,
            averageAltitude,
            timestamp.toEpochSeconds()
        )
    }

    /**
     * A fixed value of 2,000 handed to the ListSquasher base class.
     */
    override val maxCount: Int get() {
        return 2_000
    }
}
