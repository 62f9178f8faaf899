package velrato.android.virtuagym.presentation.screen.training.summary.view

import android.content.Intent
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingInteractor
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit

/**
 * The summary of a finished GPS workout, opened as the tracker opens it (Navigator.openTrainingScreen's
 * extras): the stats card inside the workout-completed widget shows the stored session's distance from
 * its path, its duration and the average speed over it.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingSummaryActivityTest {

    private lateinit var member: LoggedInMember
    private val component get() = Injector.component() as FitnessApplicationComponentImpl

    @Before
    fun setUp() {
        member = LoggedInMember()
        component.instance(ActivityDefinitionSyncTask::class.java, emptyMap()).createSync().toBlocking().value()
    }

    @After
    fun tearDown() = member.stop()

    private lateinit var screen: TrainingSummaryActivity
    private fun shown(id: Int) = screen.findViewById<TextView>(id).text?.toString().orEmpty()

    /** Stores a kilometre north in ten minutes (a fix a minute) as a session of one activity, and opens its summary. */
    private fun openSummaryOfKilometre(definitionId: Long, plannedFor: Timestamp? = null): TrainingSession {
        val started = Timestamp.fromSeconds(Timestamp.now().toEpochSeconds() - 600)
        val path = (0..10).map { GpsPoint(52.0 + it * 0.0009, 4.0, 0, started.toEpochSeconds() + it * 60L) }
        val gps = component.instance(GpsTrackingInteractor::class.java, emptyMap())
        val session = runBlocking {
            val definition = component.instance(ActivityDefinitionRepository::class.java, emptyMap()).findByRemoteIdAsync(definitionId)!!
            val activity = gps.createActivityInstance(definition, Duration(600, TimeUnit.SECONDS))
            plannedFor?.let { activity.plannedFor = it }
            TrainingSessionInteractor.saveAsTrainingSession(member.id.toInt(), listOf(activity), started, emptyList(),
                gps.heartRateCardioSessionInteractor, gps.gpsCardioSessionInteractor, path)
        }!!

        val intent = Intent(RuntimeEnvironment.getApplication(), TrainingSummaryActivity::class.java)
            .putExtra("extra_session_guid", session.guid)
            .putExtra("extra_image_url", "")
            .putExtra("extra_source_screen", AnalyticsScreen.CARDIO_TRACKING)
        screen = Robolectric.buildActivity(TrainingSummaryActivity::class.java, intent).setup().get()
        member.await("the summary") { shown(R.id.pace_distance_result).isNotEmpty() }
        return session
    }

    @Test
    fun aTenMinuteKilometreRideShowsItsDistanceDurationAndSpeed() {
        val session = openSummaryOfKilometre(2)

        assertEquals("1", shown(R.id.pace_distance_result))
        // The stored span (600 s, or 601 when a second ticks over while saving), with its empty unit.
        assertEquals("%d:%02d ".format(session.duration / 60, session.duration % 60), shown(R.id.pace_duration_result))
        assertEquals("6", shown(R.id.pace_speed_average_result))
    }

    @Test
    fun aRideOfAnUnfinishedSessionGetsItsSpeedFromTheActivityDuration() {
        // Planned for tomorrow, the session is stored unfinished: no duration of its own.
        val session = openSummaryOfKilometre(2, Timestamp.now().plusDays(1))

        assertEquals(0L, session.duration)
        assertEquals("10:00 ", shown(R.id.pace_duration_result))
        assertEquals("6", shown(R.id.pace_speed_average_result))
    }

    @Test
    fun aRunShowsItsPaceOnTheCardAndAboveTheGraph() {
        // Running tracked as a run (the app's own migration marks its running activity so).
        (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase.execSQL("UPDATE activitydef SET gps = 2 WHERE actdefid = 1")
        openSummaryOfKilometre(1)

        // A kilometre in ten minutes (or a second more): about 600 seconds a kilometre.
        val pace = shown(R.id.pace_speed_average_result).trim()
        assertTrue(pace, pace == "09:59" || pace == "10:00")
        assertEquals(pace, shown(R.id.graph_speed_title_value))
    }

    @Test
    fun aWorkoutLoggedForYesterdayIsStoredStartedAndNotDeleted() {
        val gps = component.instance(GpsTrackingInteractor::class.java, emptyMap())
        runBlocking {
            val cycling = component.instance(ActivityDefinitionRepository::class.java, emptyMap()).findByRemoteIdAsync(2)!!
            val activity = gps.createActivityInstance(cycling, Duration(600, TimeUnit.SECONDS))
            TrainingSessionInteractor.createTrainingSession(TrainingSessionInteractor, member.id.toInt(),
                Timestamp.now().plusDays(-1).noon().toDate(), listOf(activity.localId!!))
            val stored = TrainingSessionRepository.getSessionsOfActivities(listOf(activity)).single()

            // A past day's session is started at once, and it is not a deleted one.
            assertNotNull(stored.timestampStarted)
            assertEquals(stored.timestampStarted, TrainingSessionRepository.getByGuid(stored.guid, includeDeleted = false).timestampStarted)
        }
    }
}
