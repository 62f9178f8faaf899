/*
 * Exposes training session syncing as RxJava Singles for the sync framework. Both public methods
 * pass their suspending call to executeAsSingle, which blocks the subscribing thread until that
 * call finishes, then emits 0.
 */
package velrato.android.activity_core.trainingsessions.sync

import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Single

class TrainingSessionSyncTask @Inject constructor() : SyncTask() {

    /**
     * Field-injected after construction, so it must be set before either Single is subscribed.
     */
    @Inject
    lateinit var trainingSessionsSync: TrainingSessionsSync

    fun sendLocalChanges(): Single<Number> {
        return executeAsSingle {
            Logger.log("Run TrainingSession sync, sending local changes")
            trainingSessionsSync.sendLocalChanges()
        }
    }

    override fun sync(): Single<Number> {
        return executeAsSingle {
            Logger.log("Run TrainingSession sync task")
            trainingSessionsSync.sync()
        }
    }

    // Runs the suspending block to completion and reports success to the subscriber
    private fun executeAsSingle(function: suspend () -> Unit): Single<Number> {
        // Nothing runs when the Single is created, only when it is subscribed.
        return Single.create<Number> { subscriber ->
            runBlocking(block = SuspendFunctionRunner(function))
            subscriber.onSuccess(0)
        }
    }
}
