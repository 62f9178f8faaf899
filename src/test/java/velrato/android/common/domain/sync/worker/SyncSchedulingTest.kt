/*
 * Drives the sync manager's appendSync against a real WorkManager whose worker bodies are held
 * back, so the test decides when the first sync finishes. WorkManager is initialised with an
 * executor that only queues each worker body into held, and with a single-thread task executor.
 * works() lets both the task thread and the main looper settle before it reads the unique work's
 * entries. The second request must leave one entry while the first is pending, and must add a
 * second entry only after the held bodies have run.
 */
package velrato.android.common.domain.sync.worker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sync scheduling: a sync asked for while none is pending is queued at once; one asked for while
 * another of its type is still pending is appended only when that one has finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncSchedulingTest {

    /** Holds the workers' bodies until the test lets them run. */
    private val held = ConcurrentLinkedQueue<Runnable>()
    /**
     * WorkManager's internal tasks run on this thread. Submitting an empty task and waiting for it
     * shows that everything queued before it has run.
     */
    private val tasks = Executors.newSingleThreadExecutor()

    @Test
    fun syncAskedForWhilePendingIsAppendedAfterIt() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager keeps one instance for the JVM; an earlier test's is dropped first.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Clears any delegate left by an earlier test before WorkManager is initialised again.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder()
            .setExecutor { held.add(it) }
            .setTaskExecutor(tasks)
            .setDefaultProcessName(app.packageName)
            .build())
        // The lifecycle owner is already RESUMED, so anything the manager observes through it is
        // active at once.
        val manager = SyncWorkerManager().apply { context = app }
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val type = CommonSyncWorkerType.IAB_PAYMENT_SYNC.type
        fun works(): List<WorkInfo> {
            repeat(4) {
                // Each round waits until the task thread has run what it had queued, then runs
                // what that work posted to the main looper. Repeating lets work that passes back
                // and forth between the two settle.
                tasks.submit {}.get(10, TimeUnit.SECONDS)
                ShadowLooper.idleMainLooper()
            }
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(type.syncType.type).get()
        }

        manager.appendSync(owner, type)
        assertEquals(1, works().size)

        manager.appendSync(owner, type)
        assertEquals("nothing appended while the first sync is pending", 1, works().size)

        // Up to ten rounds of running the held bodies and then settling. Finishing one work lets
        // WorkManager start the appended one, whose body is then held in its turn. Only the last
        // snapshot is checked.
        val after = (1..10).map {
            // Runs every worker body held so far until the queue is empty.
            while (true) (held.poll() ?: break).run()
            works()
        }.last()
        assertEquals("appended once the first has finished", 2, after.size)
    }
}
