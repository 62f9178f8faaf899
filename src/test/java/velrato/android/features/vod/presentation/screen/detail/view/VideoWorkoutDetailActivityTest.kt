/*
 * Before each test, starts a backend stub, points the "backend.url" system property at it and runs
 * the video-on-demand content download, so the database holds the stub's videos. After each test
 * the stub stops and the property is cleared. One test opens the overview, taps the first card and
 * opens the detail screen from the intent the tap started. It plays the video and checks the
 * player's video, the duration and the hidden overlays. Another stores a pending activity linked
 * to video 9001, opens it as planned and finishes the training. The last reruns the download
 * against an unreachable address and expects the stored videos to remain.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import android.content.Intent
import android.database.DatabaseUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backendstub.BackendStub
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.squareup.picasso.PicassoProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity
import java.util.concurrent.TimeUnit
import velrato.android.features.vod.domain.api.VideoOnDemandRequester
import velrato.android.features.vod.domain.sync.DownloadVideoOnDemandContent
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** Watching a video workout: opened from the overview, the video comes from the video platform's catalog into the player. */
@RunWith(RobolectricTestRunner::class)
class VideoWorkoutDetailActivityTest {

    private lateinit var backend: BackendStub

    @Before
    fun downloadTheVideos() {
        backend = BackendStub.start(0, null)
        // The offline test later overrides this property with an unreachable address. The @After
        // method clears it either way.
        System.setProperty("backend.url", backend.baseUrl())
        // Registers Picasso's content provider so Picasso can obtain a context when the screens
        // load images.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "velrato.android.virtuagym.pro.jongpersonaltraining.com.squareup.picasso")
        // The video service's content download, as its sync task runs it.
        runBlocking { DownloadVideoOnDemandContent().apply { requester = VideoOnDemandRequester() }.downloadContent() }
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Checks the condition before each wait, so a condition that is already true returns at once.
     * Otherwise it drains the main looper every 20 ms. After 10 seconds, check() throws
     * IllegalStateException naming what was awaited.
     */
    private fun settle(what: String, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun playsTheVideoOpenedFromTheOverview() {
        val app = RuntimeEnvironment.getApplication()
        val config = VideoWorkoutOverviewActivity.Config(VideoWorkoutContentType.VOD_VIDEO, null, Timestamp.now())
        val overview = Robolectric.buildActivity(VideoWorkoutOverviewActivity::class.java,
            Intent(app, VideoWorkoutOverviewActivity::class.java).putExtra("extra_flow_data", config)).setup().get()
        val list = overview.findViewById<RecyclerView>(R.id.filtered_list)!!
        settle("the videos") { list.adapter!!.itemCount > 0 }
        // An explicit layout with raw UNSPECIFIED sizes makes the recycler view create its child
        // views. Without it, getChildAt(0) would be null.
        list.measure(1080, 5000); list.layout(0, 0, 1080, 5000)
        list.getChildAt(0).findViewById<View>(R.id.card)!!.performClick()

        // nextStartedActivity takes the intent the overview started, so the detail screen opens
        // exactly as the tap asked.
        val screen = Robolectric.buildActivity(VideoWorkoutDetailActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()
        // The screen's video stays null until the catalog lookup finishes.
        settle("the video from the catalog") { screen.video != null }
        assertEquals("Morning flow", screen.findViewById<TextView>(R.id.title)!!.text.toString())

        screen.findViewById<View>(R.id.play_button)!!.performClick()
        val player = screen.findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view)!!
        assertEquals("9001", player.currentVideo!!.id)
        assertEquals("Morning flow", player.currentVideo!!.name)
        // The catalog's record gives the length (20 minutes), which the billable-play tracking needs.
        assertEquals(1_200_000, screen.getVideoDuration())
        // Playing: the play button, the thumbnail and the loader give way to the video.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.play_button, R.id.thumbnail, R.id.loader).map { screen.findViewById<View>(it)!!.visibility })
    }

    /** A video workout planned for today, opened as the diary opens it: Finish training logs it, and the button then offers the summary. */
    @Test
    fun finishingAPlannedVideoWorkoutLogsIt() {
        // Stores user 1 with basic authentication, with the email and password written through the
        // encrypted setter.
        VelratoAppBase.prefs.apply {
            putInt(1, "profile.userid")
            putString("profile.authtype", VelratoPrefs.AUTHTYPE_BASIC)
            putEncryptedString("profile.email", "member@example.com")
            putEncryptedString("profile.password", "harbour-member")
        }
        val repository = (Injector.component() as FitnessApplicationComponentImpl).instance(ActivityRepository::class.java, emptyMap())
        // What planning the video for today stores (VideoWorkoutSaveInteractor): a pending activity linked to the video.
        runBlocking { ActivityDataMapper.insertActivity(Activity(
            localId = null, remoteId = null, definitionRemoteId = 9001, userId = 1, restPeriodAfterExercise = null, steps = 0,
            duration = Duration(1200, TimeUnit.SECONDS), isDone = false, kcal = 90, speed = Speed(0f, SpeedUnit.KPH),
            distance = Distance(0f, DistanceUnit.KM), planInstanceLocalId = null, planInstanceRemoteId = null,
            elraLorLocalId = null, elraLorRemoteId = null, planDayIndex = null, order = 0, plannedFor = Timestamp.now(),
            modified = Timestamp.now(), sets = emptyList(), setType = SetType.SECONDS, workoutNote = null, personalNote = null,
            externalActivityId = "9001", externalOrigin = ExternalOrigin.FOD_VIDEO, linkedToNextInOrder = false, clientId = null,
            eventId = null, originalActivityInstanceId = null, dirty = true, deleted = false, rpe = null, deviceId = null
        )) }
        // Takes the last row's local id, relying on the new row coming last in the unordered
        // query.
        val planned = repository.mapQueryToActivities(SqlQueryBuilder().from(ActivityTable.tableName).build()).toBlocking().value().last().localId!!
        // The config carries video 9001, the content type, today and the planned activity's local
        // id, so the screen opens that activity.
        val config = VideoWorkoutDetailActivity.Config(9001, VideoWorkoutContentType.VOD_VIDEO, date = Timestamp.now(), activityId = planned)
        val screen = Robolectric.buildActivity(VideoWorkoutDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoWorkoutDetailActivity::class.java).putExtra("extra_flow_data", config)).setup().get()
        val button = screen.findViewById<Button>(R.id.action_button)!!
        // Waits for the button to show with the literal label "Finish training", so the check
        // depends on the default-locale strings.
        settle("the planned workout") { button.isShown && button.text.toString() == "Finish training" }
        assertTrue(button.isEnabled)

        button.performClick()
        // peekNextStartedActivity() does not consume the intent, so nextStartedActivity can still
        // read it on the following line.
        settle("the training summary") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(TrainingSummaryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The !! fails the test if the planned row is gone. isDone must be true once the training
        // is finished.
        assertTrue(runBlocking { repository.findByLocalIdAsync(planned) }!!.isDone)
        // Finishing disabled the button; once logged it is enabled again, for the summary.
        assertEquals(screen.getString(R.string.pro_detail_summary), button.text.toString())
        assertTrue(button.isEnabled)
    }

    /** A sync run while offline: the request throws, and the videos stored by the last sync stay. */
    @Test
    fun anOfflineSyncKeepsTheStoredVideos() {
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
        // At least one video must already be stored by the setup's download for the unchanged
        // count to mean anything.
        val stored = DatabaseUtils.queryNumEntries(db, "video_on_demand_video")
        assertTrue(stored > 0)
        // Port 1 on loopback normally has no listener, so the request fails at connect.
        System.setProperty("backend.url", "http://127.0.0.1:1")
        // runCatching keeps the thrown failure, so the test can assert that it failed and then
        // recount the rows.
        val sync = runCatching { runBlocking { DownloadVideoOnDemandContent().apply { requester = VideoOnDemandRequester() }.downloadContent() } }
        assertTrue(sync.isFailure)
        assertEquals(stored, DatabaseUtils.queryNumEntries(db, "video_on_demand_video"))
    }
}
