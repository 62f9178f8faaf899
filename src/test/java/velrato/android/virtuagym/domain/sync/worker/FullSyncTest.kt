package velrato.android.virtuagym.domain.sync.worker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backendstub.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.virtuagym.Virtuagym
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The full sync (FitnessFullSyncWorker, real Application and injection) against the backend
 * stand-in: after the user and their clubs it downloads the exercise library, the platform's and
 * the member's club's activity definitions, the body-metric definitions, the videos and the club's workouts, into the database.
 */
@RunWith(RobolectricTestRunner::class)
class FullSyncTest {

    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as Virtuagym

    @Before
    fun signedInMember() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        VelratoAppBase.prefs.setEmail("member@example.com")
        VelratoAppBase.prefs.putEncryptedString("profile.password", "harbour-member")
        VelratoAppBase.prefs.setString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun fullSyncDownloadsTheExerciseLibrary() {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null
            }, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })

        val result = FitnessFullSyncWorker(app, params).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        val stored = app.database.readableDatabase.rawQuery("SELECT actdefid, club_id FROM activitydef ORDER BY actdefid", null).use { c ->
            generateSequence { if (c.moveToNext()) "${c.getLong(0)}/${c.getLong(1)}" else null }.toList()
        }
        // The platform's five exercises and the three classes of the member's club (101).
        assertEquals(listOf("1/0", "2/0", "3/0", "4/0", "190/0", "501/101", "502/101", "503/101"), stored)
        assertTrue(CommonSyncTimestampTracker.getInstance(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB).latest > 0)
        // The body-metric definitions, the club's video catalogue and the club's workouts.
        fun rows(sql: String) = app.database.readableDatabase.rawQuery(sql, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        assertEquals("Weight", rows("SELECT name FROM bodymetricdef WHERE type = 'weight'").single())
        assertEquals(listOf("9001"), rows("SELECT remote_id FROM video_on_demand_video"))
        assertEquals(listOf("Harbour full body"), rows("SELECT name FROM plan WHERE clubid = 101"))
    }
}
