/*
 * Exercises the two jobs of TrainingSessionGpsPathInteractor. The static parseGpsPath turns a
 * stored start point, a list of point offsets and a list of pauses into GpsPathPoints with running
 * active distance and time. calculatePaceSplits cuts such a path at each whole kilometre or mile,
 * following the user's distance unit. Preferences are rebuilt before each test because the unit is
 * read through UserDetails. at() builds path points directly, with distance and time already
 * summed.
 */
package velrato.android.ui.activity.presentation.screen.training.gpsmap.model

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint

/** A stored GPS session read back as a path with pauses, and cut into per-km / per-mile pace splits. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainingSessionGpsPathInteractorTest {

    private val interactor = TrainingSessionGpsPathInteractor()

    @Before
    fun prefs() {
        VelratoAppBase.prefs = VelratoPrefs(RuntimeEnvironment.getApplication().getSharedPreferences("VirtuaGym.prefs", 0))
        interactor.userDetails = UserDetails()
    }

    /**
     * Longitude is fixed at 4.0, and the point is never flagged as paused.
     */
    private fun at(meters: Double, seconds: Long, alt: Int, lat: Double = 52.0) =
        GpsPathPoint(GpsPoint(lat, 4.0, alt, seconds), meters, seconds, false)

    @Test
    fun pausedSegmentsAddNoDistanceOrTime() {
        // Points 0.00450 degree (about 500 m) apart every 100 s; paused from 150 s up to 250 s.
        val path = TrainingSessionGpsPathInteractor.parseGpsPath(
            """{"lat":52.0,"lng":4.0,"alt":5}""",
            """[{"lat":0,"lng":0,"alt":0,"ts":0},{"lat":450,"lng":0,"alt":0,"ts":100},""" +
                """{"lat":900,"lng":0,"alt":0,"ts":200},{"lat":1350,"lng":0,"alt":0,"ts":300},{"lat":1800,"lng":0,"alt":0,"ts":400}]""",
            """[{"ts_start":150,"ts_end":250}]"""
        )
        // The start point leads the path only as the origin of the first point (offset 0 at 0 s).
        assertEquals(5, path.size)
        // A point is flagged when the segment leading to it overlaps the pause. The segments
        // 100–200 s and 200–300 s overlap it; 300–400 s does not.
        assertEquals(listOf(false, false, true, true, false), path.map { it.pathIsPartOfPause })
        // Flagged segments add nothing at all, not just their paused part. The time stays at 100 s
        // through 300 s, and the last segment adds its full 100 s.
        assertEquals(listOf(0L, 100L, 100L, 100L, 200L), path.map { it.activeDurationInSeconds })
        assertEquals(500.4, path[1].activeDistanceInMeters, 0.5)
        assertEquals(path[1].activeDistanceInMeters, path[3].activeDistanceInMeters, 0.0)
        assertEquals(1000.8, path[4].activeDistanceInMeters, 1.0)
        // A start point with no point list gives just the start point. Without a start point
        // nothing is returned, even for an empty point list.
        assertEquals(1, TrainingSessionGpsPathInteractor.parseGpsPath("""{"lat":52.0,"lng":4.0,"alt":5}""", null, null).size)
        assertEquals(0, TrainingSessionGpsPathInteractor.parseGpsPath(null, "[]", null).size)
    }

    @Test
    fun kilometreSplitsInterpolateTheBoundaryAndCarryTheOvershoot() {
        interactor.userDetails.distanceUnit = DistanceUnit.KM
        val splits = interactor.calculatePaceSplits(listOf(
            at(0.0, 0, 10, 52.000), at(600.0, 180, 12, 52.006), at(1200.0, 360, 20, 52.012), at(1500.0, 480, 25, 52.015)
        ))
        assertEquals(2, splits.size)
        // The 1000 m boundary lies 400 m into the 600 m between the second and third points, which
        // is two thirds. The time there is 180 + 2/3 × 180 = 300 s, and the latitude is 52.006 +
        // 2/3 × 0.006 = 52.010.
        assertEquals(1.0, splits[0].distance, 1e-9)
        assertEquals(300.0, splits[0].time, 1e-9)
        assertEquals(8, splits[0].elevation)
        // The first split ends two thirds of the way from the second to the third point.
        assertEquals(52.010, splits[0].minPace!!, 1e-9)
        // The remaining 500 m form a last, partial split. It runs from the boundary at 300 s to
        // the end at 480 s and has no boundary point of its own.
        assertEquals(0.5, splits[1].distance, 1e-9)
        assertEquals(180.0, splits[1].time, 1e-9)
        assertEquals(5, splits[1].elevation)
        assertNull(splits[1].minPace)
        // Here one LatLng comes back, matching the one split that has a boundary.
        assertEquals(1, TrainingSessionGpsPathInteractor.toLatLngs(splits).size)
        // A single point covers no distance and yields no splits.
        assertEquals(0, interactor.calculatePaceSplits(listOf(at(0.0, 0, 0))).size)
    }

    @Test
    fun mileSplitsUseMilesAndFeet() {
        interactor.userDetails.distanceUnit = DistanceUnit.MILES
        // 402.336 m is a quarter mile, so the path ends at half a mile. That is short of a whole
        // mile, giving one partial split.
        val splits = interactor.calculatePaceSplits(listOf(at(0.0, 0, 0), at(402.336, 120, 0), at(804.672, 240, 10)))
        assertEquals(1, splits.size)
        assertEquals(0.5, splits[0].distance, 1e-9)
        assertEquals(240.0, splits[0].time, 1e-9)
        // The 10 m climb is 32.8 ft, reported as 32.
        assertEquals(32, splits[0].elevation)
    }
}
