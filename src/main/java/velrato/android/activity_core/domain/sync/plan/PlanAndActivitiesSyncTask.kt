/*
 * Runs four sync steps at the same time and reports to the caller once they have all finished.
 * createSync returns a lazy Single, and subscribing to it asks each injected task for a Single and
 * merges the four on IO threads.
 */
package velrato.android.activity_core.domain.sync.plan

import velrato.android.activity_core.domain.sync.activity.ActivitySyncTask
import velrato.android.activity_core.domain.sync.elralor.ElraLorSyncTask
import velrato.android.activity_core.domain.sync.planinstance.PlanInstanceSyncTask
import velrato.android.activity_core.trainingsessions.sync.TrainingSessionSyncTask
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import rx.Single
import rx.SingleSubscriber
import rx.functions.Actions
import rx.schedulers.Schedulers
import javax.inject.Inject

class PlanAndActivitiesSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var elraLorSyncTask: ElraLorSyncTask

    @Inject lateinit var planInstanceSyncTask: PlanInstanceSyncTask
    @Inject lateinit var activitySyncTask: ActivitySyncTask
    @Inject lateinit var trainingSessionSyncTask: TrainingSessionSyncTask

    fun createSync(): Single<Number> {
        return Single.create(SyncElraLorAndInstances())
    }

    inner class SyncElraLorAndInstances: Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            Logger.d("Run plan and activities sync task")

            val onSuccess = OnSuccessLogTime<Number>(singleSubscriber, "plan and activities sync task finished")
            val onError = OnSyncError(singleSubscriber)

            // The four Singles are requested from their tasks each time this runs, which is on
            // every subscription to the result of createSync.
            val elraLorSingle = elraLorSyncTask.sync()
            val planInstanceSingle = planInstanceSyncTask.createSyncSingle()
            val activitySingle = activitySyncTask.sync()
            val trainingSessionSingle = trainingSessionSyncTask.sync()

            // merge subscribes to all four at once and emits each result as it arrives. The empty
            // onNext drops those values, and onSuccess is the completion callback, so it runs once
            // after all four have succeeded. The first error goes to onError and ends the merge.
            Single.merge(elraLorSingle, planInstanceSingle, activitySingle, trainingSessionSingle)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({}, onError, onSuccess)
        }
    }

}
