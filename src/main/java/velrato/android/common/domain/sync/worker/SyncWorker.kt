/*
 * Base WorkManager worker for one sync. doWork blocks its background thread for the whole run:
 * injection, the eligibility and connectivity checks, the Rx sync, the coroutine syncs, the
 * success notice and the Result. finish is called whenever the sync has started. Failures leave as
 * output Data built by SyncFailure and are read back by its Data constructor.
 */
package velrato.android.common.domain.sync.worker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import rx.Single
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.sync.SyncBus
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * A WorkManager worker that runs one kind of sync: it injects its tasks, checks that it may run,
 * runs the sync's Single (and its coroutine part) to the end on the worker's thread, and reports
 * a failure in its output data (see SyncFailure).
 *
 * A worker overrides the names it uses: inject or injectDependencies; createSyncSingle,
 * performSync, syncSingle or runSync; finishSync or completeWork; syncType or getSyncWorkerType.
 */
abstract class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Writing and reading both use the companion's keys, so a reader decodes what toData wrote.
     */
    class SyncFailure(val type: Type, val message: String?) {

        enum class Type {
            NO_NETWORK,
            NOT_ALLOWED,
            ERROR;
        }

        /**
         * Unknown or missing type names fall back to ERROR: "NO_NETWORK" gives NO_NETWORK, and
         * null gives ERROR. The message may be null, as it is for a network failure.
         */
        constructor(outputData: Data) : this(
            Type.values().firstOrNull { it.name == outputData.getString(KEY_FAILURE_TYPE) } ?: Type.ERROR,
            outputData.getString(KEY_FAILURE_MESSAGE)
        )

        fun toData(): Data = Data.Builder()
            .putString(KEY_FAILURE_TYPE, type.name)
            .putString(KEY_FAILURE_MESSAGE, message)
            .build()
    }

    /**
     * A worker's injectDependencies sets these fields; the default injects nothing, and reading an
     * unset lateinit field throws.
     */
    @Inject lateinit var networkDetector: NetworkDetector

    @Inject lateinit var syncBus: SyncBus

    @Inject lateinit var apiClient: RetrofitApiClient

    /**
     * This getter and getSyncWorkerType call each other, so a worker overrides at least one of
     * them.
     */
    open val syncType: SyncWorkerManager.SyncWorkerType
        get() = getSyncWorkerType()

    open fun getSyncWorkerType(): SyncWorkerManager.SyncWorkerType = syncType

    open fun inject() {
        injectDependencies()
    }

    open fun injectDependencies() {
    }

    /**
     * isUserDetailsValid is skipped once isSyncAllowed is false; with the defaults, every worker
     * is eligible.
     */
    open fun isEligible(): Boolean = isSyncAllowed() && isUserDetailsValid()

    open fun isSyncAllowed(): Boolean = true

    open fun isUserDetailsValid(): Boolean = true

    open fun isOneShot(): Boolean = false

    open fun shouldSyncToBackground(): Boolean = false

    open fun runSync(): Single<Number> = Single.just(0)

    open fun syncSingle(): Single<Number> = runSync()

    /**
     * The count is widened to nullable so that createSyncSingle can turn null into 0; with the
     * defaults, the chain ends in runSync's Single.just(0).
     */
    open fun performSync(): Single<Number?> = syncSingle().map { it }

    open fun createSyncSingle(): Single<Number> = performSync().map { it ?: 0 }

    open suspend fun runCoroutineSyncs() {
    }

    /** Called after the sync has run, whether it succeeded or not. */
    open fun finish() {
    }

    open fun completeWork(): Result = Result.success()

    open fun finishSync(): Result = completeWork()

    override fun doWork(): Result {
        inject()
        // This returns before the try, so finish is not called for a worker that never ran.
        if (!isEligible()) {
            return Result.failure(SyncFailure(SyncFailure.Type.NOT_ALLOWED, "${javaClass.simpleName} not eligible").toData())
        }
        // Checked after eligibility, so an ineligible worker reports NOT_ALLOWED even when
        // offline.
        if (!NetworkDetector().apply { context = applicationContext }.isConnected()) {
            return Result.failure(SyncFailure(SyncFailure.Type.NO_NETWORK, null).toData())
        }
        return try {
            // Waits on this thread and throws the Single's error; the count itself is dropped.
            createSyncSingle().toBlocking().value()
            // Reached only after the Rx part succeeds, and blocks until the coroutine syncs
            // return.
            runBlocking { runCoroutineSyncs() }
            onSyncSucceeded()
            finishSync()
        } catch (exception: Exception) {
            // The cause chain is walked so that an HttpError wrapped in another exception is still
            // found and published.
            Logger.recordException(exception)
            // The screens hear of a server's refusal on the sync bus (a 401 ends the session).
            generateSequence<Throwable>(exception) { it.cause }.filterIsInstance<HttpError>().firstOrNull()
                ?.let { SyncBus.httpErrorSubject.onNext(it) }
            Result.failure(SyncFailure(SyncFailure.Type.ERROR, exception.message).toData())
        } finally {
            // Runs after success, after a caught Exception, and also while an Error escapes, since
            // only Exception is caught.
            finish()
        }
    }

    companion object {
        /**
         * SyncFailure.toData writes these keys and its Data constructor reads them.
         */
        const val KEY_FAILURE_TYPE = "sync_failure_type"
        const val KEY_FAILURE_MESSAGE = "sync_failure_message"

        /** Tells the listeners of the sync bus that a sync has finished successfully. */
        @JvmStatic
        fun onSyncSucceeded() {
            SyncBus.notifySyncSucceeded()
        }
    }
}
