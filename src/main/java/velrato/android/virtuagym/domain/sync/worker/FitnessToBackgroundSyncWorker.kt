/*
 * Runs the sync fired as the app goes to the background, gated on a primary club, 10 seconds since
 * the last such run and, for coaching accounts, coach clubs. The work zips a plan-and-activities
 * send with device registration, and body metric changes go through the coroutine hook. Completion
 * stamps both sync clocks with one time and notifies listeners.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.features.progress.domain.sync.bodymetric.BodyMetricSyncTask
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration.DeviceRegistrationSyncTask

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Single

class FitnessToBackgroundSyncWorker(context: Context, params: WorkerParameters) : SyncWorker(context, params) {

    @Inject
    lateinit var deviceRegistrationSyncTask: DeviceRegistrationSyncTask

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var sendPlanAndActivitySyncTask: SendPlanAndActivitiesSyncTask

    @Inject
    lateinit var bodyMetricSyncTask: BodyMetricSyncTask

    override val syncType: SyncWorkerManager.SyncWorkerType by lazy {
        FitnessSyncWorkerType.TO_BACKGROUND_SYNC.type
    }

    /**
     * Users without a primary club get no background sync at all.
     */
    override fun isSyncAllowed(): Boolean {
        return userDetails.hasPrimaryClub()
    }

    override fun shouldSyncToBackground(): Boolean {
        val toBackgroundLastSyncTimestamp = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.TO_BACKGROUND_SYNC)

        // Example: with the last run at 1,000,000 ms and now at 1,008,000 ms, 8,000 < 10,000, so
        // there is no sync; at 1,010,000 the difference equals the limit and passes.
        var shouldSync = System.currentTimeMillis() - toBackgroundLastSyncTimestamp.toMillis() >= TimeUnit.SECONDS.toMillis(10)
        // For coaching accounts the result comes down to whether they have coach clubs.
        if (shouldSync && userDetails.hasCoachingFeatures()) {
            shouldSync = shouldSync && userDetails.hasCoachClubs()
        }

        // The analytics start event fires only when the sync will go ahead.
        if (shouldSync) {
            analyticsInteractor.trackSyncStarted("app_to_background")
        }

        return shouldSync
    }

    override fun createSyncSingle(): Single<Number> {
        val syncTasks = ArrayList<Single<Number>>()
        syncTasks.add(sendPlanAndActivitySyncTask.createSync())
        // Device registration is wrapped through SyncTaskOnSubscribe and its emission cast to
        // Number so it fits the list type.
        syncTasks.add(Single.create(SyncTaskOnSubscribe(deviceRegistrationSyncTask, 19)).map { it as Number })

        // Both Singles go to ZipSinglesAction as one list, so the worker gets back one combined
        // Single.
        return Single.create(ZipSinglesAction(syncTasks))
    }

    override fun completeWork(): ListenableWorker.Result {
        // The timestamps are written before the base result is built; the 10-second check reads
        // them on the next run.
        onSuccessTimestampAction.finish()
        return super.completeWork()
    }

    override suspend fun runCoroutineSyncs() {
        bodyMetricSyncTask.sendLocalChanges()
    }

    override fun injectDependencies() {
        Injector.component().inject(this)
    }

    val onSuccessTimestampAction = object : OnSuccessLogTime<Any>("total background sync") {

        override fun finish() {
            super.finish()

            // A single now value is shared, so the SYNC and TO_BACKGROUND_SYNC clocks match
            // exactly.
            val now = Timestamp.Factory.now()
            CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.SYNC, now)
            CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.TO_BACKGROUND_SYNC, now)
            // Success is reported and the bus notified only after both timestamps are stored.
            SyncWorker.onSyncSucceeded()
            SyncBus.notifySyncFinished(CommonSyncTimestampTracker.Options.TO_BACKGROUND_SYNC)
        }
    }
}
