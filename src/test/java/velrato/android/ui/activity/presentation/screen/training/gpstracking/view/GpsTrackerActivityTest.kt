package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.state.GpsTrackingSessionState
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingLocationProviderStatusChangedReceiver
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.presentation.screen.userlist.ShadowGoogleMap
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * Tracking a ride on the GPS tracker: the screen starts the tracking service once its map is loaded,
 * the service turns the device's location fixes into distance, the screen's figures follow it while
 * the workout runs, and finishing stores a training session whose activity carries that distance less
 * what was covered while paused, and whose duration leaves out the pauses.
 * Play services are not on the host: the map and the fused location client stand in for them (the
 * fused client passes on the fixes of the system's GPS provider, fed through Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GpsTrackerActivityTest.ShadowLocationServices::class])
// The ride taps through the screen and needs its frames drawn, which here is sure only in the class's first test; it runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GpsTrackerActivityTest {

    @Implements(LocationServices::class)
    class ShadowLocationServices {
        companion object {
            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
                val locationManager = context.getSystemService(LocationManager::class.java)
                return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                    if (method.name == "requestLocationUpdates") {
                        val callback = args[1] as LocationCallback
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f,
                            LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }, args[2] as Looper)
                        updatesRequested = true
                    }
                    if (method.returnType == Task::class.java) Tasks.forResult(null) else null
                } as FusedLocationProviderClient
            }
        }
    }

    companion object {
        @Volatile var updatesRequested = false
    }

    private lateinit var member: LoggedInMember

    @Before
    fun setUp() {
        member = LoggedInMember()
        updatesRequested = false
        GpsTrackingSessionService.sessionState.value = GpsTrackingSessionState()
        GpsTrackingSessionService.activityIntent = null
        // Frames come every 15 ms of the looper's clock, not on every idle, so the paused screen's pulsing timer
        // lets the looper rest.
        ShadowChoreographer.setPaused(true)
        ShadowGoogleMap.reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The exercise library with its GPS-trackable activities.
        (Injector.component() as FitnessApplicationComponentImpl).instance(ActivityDefinitionSyncTask::class.java, emptyMap()).createSync().toBlocking().value()
    }

    @After
    fun tearDown() = member.stop()

    private fun nodes(view: View): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return when (view) {
            is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
            else -> emptyList()
        }
    }

    private fun GpsTrackerActivity.tap(textRes: Int) {
        val text = getString(textRes)
        val label = nodes(window.decorView).first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        generateSequence(label) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Hands the services the screen started to the tracking service, as the system would. */
    private fun deliverStartedServices(service: ServiceController<GpsTrackingSessionService>) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var id = 1
        while (true) {
            val intent = app.nextStartedService ?: return
            if (intent.component?.className == GpsTrackingSessionService::class.java.name) service.withIntent(intent).startCommand(0, id++)
        }
    }

    /** Runs the main looper for a while (Compose keeps scheduling frames). */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { what }
            idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aTrackedRideLeavesOutWhatIsCoveredWhilePaused() {
        val screen = Robolectric.buildActivity(GpsTrackerActivity::class.java).setup().get()
        val service = Robolectric.buildService(GpsTrackingSessionService::class.java).create()
        waitFor("an activity preselected") { screen.viewModel.state.activityDefinition != null }
        // The screen starts the service once its map is loaded with location on, which may come after the preselection.
        waitFor("location updates requested") { deliverStartedServices(service); updatesRequested }

        screen.tap(R.string.start)
        deliverStartedServices(service)
        waitFor("recording") { GpsTrackingSessionService.sessionState.value.isRecording }

        // The pauses and the fixes' times are on the wall clock (Robolectric's clock only drives the looper).
        // A fix taken whole seconds after the start lies in a pause from its start up to, not including, its end.
        // A pause starts at the last full second shown; the screen reads the clock twice for it, so it may fall a
        // millisecond before that second. Each pause therefore comes three seconds after the last fix before it.
        val started = GpsTrackingSessionService.sessionState.value.timestampRecordingStarted!!.millis
        val locationManager = shadowOf(screen.getSystemService(LocationManager::class.java))
        fun fix(second: Long, hundredMetres: Int) {
            locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 52.0 + hundredMetres * 0.0009; longitude = 4.0; accuracy = 5f; speed = 3f; time = started + second * 1000
            })
            ShadowLooper.idleMainLooper()
        }
        fun secondsRecorded() = (System.currentTimeMillis() - started) / 1000

        // 100 m north (0.0009 degree) in the first two seconds, then Pause.
        fix(0, 0)
        fix(1, 1)
        assertEquals(100.07, GpsTrackingSessionService.sessionState.value.sessionDistanceInMeters, 0.1)
        waitFor("three seconds recorded") { secondsRecorded() >= 3 }
        screen.tap(R.string.pause)
        val pausedAt = (screen.viewModel.state.trackingPauses.single().pauseStart - started) / 1000

        // 300 m further while paused, Resume a second later.
        fix(pausedAt, 4)
        waitFor("a second paused") { secondsRecorded() > pausedAt }
        screen.tap(R.string.resume)
        val resumedAt = (screen.viewModel.state.trackingPauses.single().pauseEnd!! - started) / 1000

        // 100 m more from there, then Pause and Finish.
        fix(resumedAt, 4)
        fix(resumedAt + 1, 5)
        assertEquals(200.14, GpsTrackingSessionService.sessionState.value.sessionDistanceInMeters, 0.1)
        waitFor("three seconds ridden since the pause") { secondsRecorded() >= resumedAt + 3 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0.2f, screen.viewModel.state.workoutDistance!!.value, 0.001f)
        // The average pace is the seconds per kilometre: the time recorded over it gives back the 0.2 km.
        screen.viewModel.state.let { assertEquals(0.2, it.workoutDurationSeconds / it.workoutAveragePace.toSeconds(), 0.001) }
        screen.tap(R.string.pause)
        screen.tap(R.string.open_workout_finish)
        waitFor("finished") { screen.isFinishing }

        // Finishing opened the stored session's summary.
        val guid = shadowOf(screen).nextStartedActivity.getStringExtra("extra_session_guid")!!
        val session = runBlocking { TrainingSessionRepository.getByGuid(guid, includeDeleted = false) }
        assertTrue(session.gpsStartPoint!!.contains("52"))
        // Its pauses are seconds from its start: the one ridden through and the one finished from, both closed.
        val (finishPause, finishedAt) = screen.viewModel.state.trackingPauses.last().let { (it.pauseStart - started) / 1000 to (it.pauseEnd!! - started) / 1000 }
        assertEquals("""[{"ts_start":$pausedAt,"ts_end":$resumedAt},{"ts_start":$finishPause,"ts_end":$finishedAt}]""", session.pauses)
        // Its duration is its span less only the pauses.
        val span = session.timestampCompleted!!.toEpochSeconds() - session.timestampStarted!!.toEpochSeconds()
        assertEquals(span - (resumedAt - pausedAt) - (finishedAt - finishPause), session.duration)
        // The session's one activity is done and carries the distance outside the pause: 200 m, not the 500 m ridden.
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
        db.rawQuery("SELECT a.distance, a.done FROM training_session_activity_instance t JOIN actinst a ON a._id = t.local_id WHERE t.training_session_guid = ?", arrayOf(session.guid)).use {
            assertTrue(it.moveToFirst())
            assertEquals(0.2, it.getDouble(0), 0.001)
            assertEquals(1, it.getInt(1))
        }
    }

    /** The service skips a fix over 100 m inaccurate or timed before the start, and counts no distance for it. */
    @Test
    fun skippedFixesCountNoDistance() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = Robolectric.buildService(GpsTrackingSessionService::class.java).create()
        GpsTrackingSessionService.startTracking(host, Intent(host, GpsTrackerActivity::class.java))
        GpsTrackingSessionService.activateRecording(host, Timestamp.now())
        waitFor("recording") { deliverStartedServices(service); updatesRequested && GpsTrackingSessionService.sessionState.value.isRecording }

        val started = GpsTrackingSessionService.sessionState.value.timestampRecordingStarted!!.millis
        val locationManager = shadowOf(host.getSystemService(LocationManager::class.java))
        fun fix(at: Long, hundredMetres: Int, accuracyMetres: Float = 5f) {
            locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 52.0 + hundredMetres * 0.0009; longitude = 4.0; accuracy = accuracyMetres; speed = 3f; time = at
            })
            // The fix is posted to the main looper, where the host's next frame may hold it back until the clock moves on.
            idle()
        }
        fix(started, 0)
        fix(started + 1000, 1)
        fix(started + 2000, 5, accuracyMetres = 150f)
        fix(started - 5000, 5)
        fix(started + 3000, 2)
        // 100 m a fix: 200 m in all, the skipped fixes 400 m off counting for nothing.
        assertEquals(200.14, GpsTrackingSessionService.sessionState.value.sessionDistanceInMeters, 0.1)
        assertEquals(3, GpsTrackingSessionService.sessionState.value.recordedLocations.size)
    }

    /** The screen listens to the location settings while open and leaves no receiver registered once closed. */
    @Test
    fun theScreenUnregistersItsLocationSettingsReceiver() {
        fun receivers() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver is GpsTrackingLocationProviderStatusChangedReceiver }
        val before = receivers()
        val screen = Robolectric.buildActivity(GpsTrackerActivity::class.java).setup()
        assertEquals(before + 1, receivers())
        screen.pause().stop().destroy()
        assertEquals(before, receivers())
    }
}
