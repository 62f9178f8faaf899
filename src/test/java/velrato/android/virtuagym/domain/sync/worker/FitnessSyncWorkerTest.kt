package velrato.android.virtuagym.domain.sync.worker

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import backendstub.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import rx.Single
import velrato.android.activity_core.domain.sync.activity.DownloadForceInsertActivities
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.injection.component.FitnessApplicationComponentImpl
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker

/** Background sync: WorkManager creates the app's sync worker through the Application's configuration and runs its task against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FitnessSyncWorkerTest {

    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as Virtuagym

    @Before
    fun setUp() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
        logIn()
        // On a device the app runs in its default process, named after the package (WorkManager
        // runs work at once only there); and each test's Application gets its own WorkManager.
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @After
    fun tearDown() = backend.stop()

    private fun logIn() {
        VelratoAppBase.prefs.putInt(1, "profile.userid")
        VelratoAppBase.prefs.putString("profile.email", "member@example.com")
        VelratoAppBase.prefs.putEncryptedString("profile.password", "harbour-member")
    }

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Enqueues the notification sync the way the app does and waits for its outcome. */
    private fun runNotificationSync(): WorkInfo {
        val type = FitnessSyncWorkerType.NOTIFICATION_SYNC.type
        app.syncWorkerManager.enqueueSync(type)
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(type.syncType.type).get().singleOrNull()
            if (info != null && info.state.isFinished) return info
            check(System.currentTimeMillis() < end) { "sync did not finish: $info" }
            Thread.sleep(20)
        }
    }

    private fun failureType(info: WorkInfo) = SyncWorker.SyncFailure(info.outputData).type
    private fun notificationSyncTime() = SyncTimestampTracker.getLastSyncTimestamp(SyncTimestampTracker.Options.NOTIFICATION).toMillis()

    /** Adds a notification for the member on the backend stand-in, as the server would. */
    private fun serverNotification(guid: String, deleted: Boolean) {
        val c = URL(backend.baseUrl() + "/api/v1/user/notifications").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("member@example.com:harbour-member".toByteArray()))
        c.outputStream.use {
            it.write("""{"guid":"$guid","text":"Class moved","image":"","deeplink":"fitapp://app.example/fitness/settings","viewed":false,"clicked":false,"deleted":$deleted,"timestamp":1700000000}""".toByteArray())
        }
        check(c.responseCode == 200) { "stand-in answered ${c.responseCode}" }
    }

    /** viewed and clicked of the stored notification, or null when none is stored. */
    private fun storedNotification(guid: String): Pair<Int, Int>? =
        app.database.readableDatabase.rawQuery("SELECT viewed, clicked FROM notification WHERE push_notification_guid = ?", arrayOf(guid)).use {
            if (it.moveToFirst()) it.getInt(0) to it.getInt(1) else null
        }

    /** The first notification sync stores what the server has, marked as seen, and records its time. */
    @Test
    fun notificationSyncStoresTheServersNotifications() {
        online()
        serverNotification("n-1", deleted = false)
        val info = runNotificationSync()
        assertEquals(info.outputData.keyValueMap.toString(), WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(1 to 1, storedNotification("n-1"))
        assertTrue(notificationSyncTime() > 0)
    }

    /** After the first sync, new notifications stay unseen and ones the server deleted are removed. */
    @Test
    fun laterSyncKeepsNewNotificationsUnseenAndRemovesDeletedOnes() {
        online()
        serverNotification("n-1", deleted = false)
        runNotificationSync()
        WorkManager.getInstance(app).pruneWork().result.get()
        SyncTimestampTracker.setLastSyncTimestamp(SyncTimestampTracker.Options.NOTIFICATION, Timestamp.fromSeconds(1))
        serverNotification("n-2", deleted = false)
        serverNotification("n-1", deleted = true)
        assertEquals(WorkInfo.State.SUCCEEDED, runNotificationSync().state)
        assertTrue("the sync stored everything", notificationSyncTime() > 1000)
        assertEquals(0 to 0, storedNotification("n-2"))
        assertNull(storedNotification("n-1"))
    }

    @Test
    fun offlineSyncFailsWithNoNetwork() {
        val info = runNotificationSync()
        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals(SyncWorker.SyncFailure.Type.NO_NETWORK, failureType(info))
        assertEquals(0L, notificationSyncTime())
    }

    /** Each type names a worker class by its class name; a wrong name only breaks when the sync is enqueued. */
    @Test
    fun everySyncTypeResolvesToItsWorker() {
        for (type in FitnessSyncWorkerType.values()) {
            assertTrue(type.name, SyncWorker::class.java.isAssignableFrom(type.type.workerClass))
        }
    }

    /** An activity download that cannot reach the server records no sync time, so the next sync downloads again. */
    @Test
    fun failedActivityDownloadRecordsNoSyncTime() {
        online()
        backend.stop()
        val download = (Injector.component() as FitnessApplicationComponentImpl).instance(DownloadForceInsertActivities::class.java, emptyMap())
        Single.create(download).toBlocking().value()
        assertEquals(0L, CommonSyncTimestampTracker.getLastSync(CommonSyncTimestampTracker.Options.ACTIVITY).toMillis())
    }
}
