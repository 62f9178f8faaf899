/*
 * Checks GpsPoint distance, the path validator, the JSON export and the squasher as separate
 * computations on hand-built points.
 */
package velrato.android.gps_tracking.domain.model.gpspoint

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import velrato.android.common.data.unit.Timestamp

/** GPS distance, the check that a recorded path moved at all, and its export relative to the start. */
class GpsPointTest {

    @Test
    fun distanceIsMetersOnTheEarthAndCountsAltitudeOnlyWhenAsked() {
        val a = GpsPoint(52.0, 4.0, 0, 0)
        // 0.009 degree of latitude is 1000.75 m on a sphere of 6371 km.
        assertEquals(1000.75, a.distanceTo(GpsPoint(52.009, 4.0, 0, 60), false), 0.05)
        // One degree of longitude at the equator, as a straight chord (2R sin 0.5 degree).
        assertEquals(111193.5, GpsPoint(0.0, 0.0, 0, 0).distanceTo(GpsPoint(0.0, 1.0, 0, 0), false), 1.0)
        val up = GpsPoint(52.0, 4.0, 300, 0)
        // The same position 300 m higher is 0 m away when altitude is ignored and 300 m away when
        // it is counted.
        assertEquals(0.0, a.distanceTo(up, false), 1e-6)
        assertEquals(300.0, a.distanceTo(up, true), 1e-6)
    }

    @Test
    fun aPathCountsOnlyWhenOneInTenPointsIsFiftyMetersFromTheCentre() {
        // 20 points spread about 0.2 m in total, with altitude climbing to 950 m, are rejected, so
        // altitude alone does not make the path valid.
        val still = (0 until 20).map { GpsPoint(52.0 + it * 0.0000001, 4.0, it * 50, it.toLong()) }
        assertFalse(GpsPathValidator.isValid(still))
        // Steps of 0.0002 degree of latitude are about 22 m, so the 20 points span about 420 m and
        // many lie more than 50 m from the centre.
        val walk = (0 until 20).map { GpsPoint(52.0 + it * 0.0002, 4.0, 0, it.toLong()) }
        assertTrue(GpsPathValidator.isValid(walk))
    }

    @Test
    fun exportedPathIsRelativeToTheFirstPointAndTheSessionStart() {
        val start = Timestamp.fromSeconds(1_000)
        val path = arrayListOf(
            GpsPoint(52.00000, 4.00000, 10, 1_010),
            GpsPoint(52.00200, 4.00100, 14, 1_070),
            GpsPoint(52.00400, 4.00200, 8, 1_030)
        )
        // Points come back sorted by time as seconds since the start: 10, 30, 70. Latitude and
        // longitude are in hundred-thousandths of a degree and altitude is in metres, all relative
        // to the first point. For example, the point at 1030 s lies 0.004 degree north, giving
        // 400, and its altitude is 8 − 10 = −2.
        val points = GpsPointJsonParser.fromJson(GpsPointJsonParser.gpsPathToJson(start, path)!!)!!
        assertEquals(listOf(10L, 30L, 70L), points.map { it.ts })
        assertEquals(listOf(0, 400, 200), points.map { it.lat })
        assertEquals(listOf(0, 200, 100), points.map { it.lng })
        assertEquals(listOf(0, -2, 4), points.map { it.alt })
        // A path that does not move exports as null.
        assertNull(GpsPointJsonParser.gpsPathToJson(start, arrayListOf(GpsPoint(52.0, 4.0, 0, 1_010), GpsPoint(52.0, 4.0, 0, 1_011))))
    }

    @Test
    fun squashingMoreThanMaxCountPointsKeepsTheFirstPointInTheFirstBucketOnly() {
        val squasher = GpsPointSquasher()
        // One point a second, so the buckets are a second wide; only the first point is elsewhere.
        val path = (0..squasher.maxCount).map { GpsPoint(if (it == 0) 10.0 else 52.0, 4.0, 0, 1_000L + it) }
        val squashed = squasher.squash(path).map { it as GpsPoint }
        assertEquals(10.0, squashed.first().latitude, 1e-9)
        assertEquals(listOf(52.0), squashed.drop(1).map { it.latitude }.distinct())
        // The output never exceeds maxCount points.
        assertTrue(squashed.size <= squasher.maxCount)
    }
}
