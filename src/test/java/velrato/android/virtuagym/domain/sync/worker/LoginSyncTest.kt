/*
 * Runs the login sync worker directly, without WorkManager's scheduler, against a local stub
 * server that is started fresh for each test. Each test writes the credentials and the basic-auth
 * type into the shared prefs, builds WorkerParameters by hand and calls doWork synchronously. It
 * then checks the worker's own sync tasks and the app database. The app finds the server through a
 * system property, so the server must be running before any worker is built. The club-move test
 * restarts the server mid-test with an edited seed and then runs only the user sync again.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import backendstub.BackendStub
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.virtuagym.Virtuagym
import java.io.File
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
        // Port 0 lets the stub pick a free port, and null keeps its default seed.
        backend = BackendStub.start(0, null)
        // The app is pointed at the server through this property, and the property is set before
        // any worker is built.
        System.setProperty("backend.url", backend.baseUrl())
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the login sync worker for a session signed in with these credentials (basic auth). */
    private fun loginSync(email: String, password: String): Pair<FitnessLoginSyncWorker, ListenableWorker.Result> {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // A network with the internet capability is set as the active network's capabilities, so
        // connectivity checks see the device as online.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        VelratoAppBase.prefs.setEmail(email)
        // The password goes into the encrypted store under the key the app reads when it signs
        // requests with basic auth.
        VelratoAppBase.prefs.putEncryptedString("profile.password", password)
        VelratoAppBase.prefs.setString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
        // This one thread serves both as the background executor and as the task executor.
        val executor = Executors.newSingleThreadExecutor()
        // The parameters give no input data, no tags, a first run attempt and generation 0. The
        // factory creates nothing, and both updaters throw, so any progress report or move to the
        // foreground fails the test.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(c: android.content.Context, n: String, p: WorkerParameters) = null
            }, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        val worker = FitnessLoginSyncWorker(app, params)
        // doWork is called on the test thread and returns only when the sync has ended. The worker
        // is returned as well, so tests can read its sync tasks.
        return worker to worker.doWork()
    }

    @Test
    fun loginSyncStoresTheUserAndTheirClub() {
        val (worker, result) = loginSync("member@example.com", "harbour-member")

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(worker.userSyncTask.userDetails.isLoggedIn)
        // Reads the club back through the worker's own repository, blocking for the single result.
        assertEquals("Harbour Fitness", worker.clubSyncTask.clubRepository.findClubById(101).toBlocking().value().name)
    }

    @Test
    fun refusedPasswordFailsTheLoginSyncAndStoresNothing() {
        val (worker, result) = loginSync("member@example.com", "wrong")

        // A 401 ends in Failure rather than a retry, and the user is never marked as logged in.
        assertTrue(result is ListenableWorker.Result.Failure)
        assertFalse(worker.userSyncTask.userDetails.isLoggedIn)
    }

    /**
     * A member of three clubs (the seed's two and a third, 103) is left with only club 103 on the server:
     * the user sync moves the app from the current club (101) to 103, not to 102, which it deletes with 101.
     */
    @Test
    fun userSyncMovesARemovedCurrentClubToAClubTheMemberStillHas() {
        // Copies the seed's second club as club 103 with a new name and url id, and sets the first
        // user's club list to clubIds. It writes the result to a temp file and restarts the server
        // on it. For example, (101, 102, 103) becomes the JSON array [101,102,103].
        fun restartBackendWithMemberIn(vararg clubIds: Int) {
            // The path is resolved against the test's working directory.
            val seed = JsonParser.parseString(File("stubs/backendstub/seed.json").readText()).asJsonObject
            val clubs = seed.getAsJsonArray("clubs")
            clubs.add(clubs[1].deepCopy().asJsonObject.apply { addProperty("id", 103); addProperty("name", "Lakeside Gym"); addProperty("url_id", "lakeside-gym") })
            seed.getAsJsonArray("users")[0].asJsonObject.add("club_ids", JsonParser.parseString(clubIds.joinToString(",", "[", "]")))
            val seedFile = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            // The old server is stopped first and the property is set again, because the new
            // server gets a different free port.
            backend.stop()
            backend = BackendStub.start(0, seedFile.path)
            System.setProperty("backend.url", backend.baseUrl())
        }
        restartBackendWithMemberIn(101, 102, 103)
        val (worker, result) = loginSync("member@example.com", "harbour-member")
        assertEquals(ListenableWorker.Result.success(), result)
        // This is the starting club that the later sync has to move away from.
        assertEquals(101L, worker.userSyncTask.userDetails.currentClubId)

        restartBackendWithMemberIn(103)
        // Runs only the user sync, reusing the worker's task, and blocks for its result. The
        // removed clubs are deleted later, which is why the polling below follows.
        worker.userSyncTask.runSync().toBlocking().value()
        val db = (RuntimeEnvironment.getApplication() as Virtuagym).database.readableDatabase
        // Each call runs the query again and returns the ids in the order the cursor yields them.
        val localClubs = { db.rawQuery("SELECT ${ClubTable.ID} FROM ${ClubTable.TABLE_NAME}", null).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() } }
        // Polls for up to 10 seconds, idling the main looper each round, until only club 103 is
        // left.
        val end = System.currentTimeMillis() + 10_000
        while (localClubs() != listOf(103L)) {
            check(System.currentTimeMillis() < end) { "the removed clubs were not deleted" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(103L, worker.userSyncTask.userDetails.currentClubId)
        // The primary club's name in prefs follows the move as well.
        assertEquals("Lakeside Gym", VelratoAppBase.prefs.getString("primary_club.name", ""))
    }
}
