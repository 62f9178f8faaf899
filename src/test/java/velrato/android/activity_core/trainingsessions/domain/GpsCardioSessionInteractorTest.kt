/*
 * Checks isPointInPauseFrame, which turns each pause's offsets into times from the session start
 * and tests the point's timestamp against them.
 */
package velrato.android.activity_core.trainingsessions.domain

import org.junit.Assert.assertEquals
import org.junit.Test
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint

/** Which live GPS points fall in a pause (offsets from the session start, end exclusive). */
class GpsCardioSessionInteractorTest {

    @Test
    fun pauseFramesAreOffsetsFromTheStartWithAnExclusiveEnd() {
        val interactor = GpsCardioSessionInteractor()
        val pauses = listOf(TrainingSessionPauseTimeFrame(60, 90), TrainingSessionPauseTimeFrame(200, 210))
        val inPause = listOf(1059L, 1060L, 1089L, 1090L, 1205L).map {
            interactor.isPointInPauseFrame(Timestamp.fromSeconds(1000), GpsPoint(52.0, 4.0, 0, it), pauses)
        }
        // Start 1000 and pause (60, 90) cover 1060 to 1089, so 1059 and 1090 fall outside, and
        // 1205 lies in 1200 to 1209.
        assertEquals(listOf(false, true, true, false, true), inPause)
        // A null pause list means no point is paused.
        assertEquals(false, interactor.isPointInPauseFrame(Timestamp.fromSeconds(1000), GpsPoint(52.0, 4.0, 0, 1070), null))
    }
}
