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
import org.junit.Assert.assertFalse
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
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The login sync (FitnessLoginSyncWorker, real Application and injection) against the backend
 * stand-in: with the member's email session it stores the user and their club in the database;
 * a password the server refuses (401) fails the sync and stores nothing.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSyncTest {

    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the login sync worker for a session signed in with these credentials (basic auth). */
    private fun loginSync(email: String, password: String): Pair<FitnessLoginSyncWorker, ListenableWorker.Result> {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        VelratoAppBase.prefs.setEmail(email)
        VelratoAppBase.prefs.putEncryptedString("profile.password", password)
        VelratoAppBase.prefs.setString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null
            }, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        val worker = FitnessLoginSyncWorker(app, params)
        return worker to worker.doWork()
    }

    @Test
    fun loginSyncStoresTheUserAndTheirClub() {
        val (worker, result) = loginSync("member@example.com", "harbour-member")

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(worker.userSyncTask.userDetails.isLoggedIn)
        assertEquals("Harbour Fitness", worker.clubSyncTask.clubRepository.findClubById(101).toBlocking().value().name)
    }

    @Test
    fun refusedPasswordFailsTheLoginSyncAndStoresNothing() {
        val (worker, result) = loginSync("member@example.com", "wrong")

        assertTrue(result is ListenableWorker.Result.Failure)
        assertFalse(worker.userSyncTask.userDetails.isLoggedIn)
    }
}
