/*
 * Runs seven send steps and a training session sync strictly one after another, and reports a
 * single result to the caller. createSync returns a lazy Single, and each subscription wraps the
 * injected send objects in Singles, takes a Single from the training session task and concatenates
 * them on IO threads.
 */
package velrato.android.activity_core.domain.sync.plan

import velrato.android.activity_core.domain.sync.activity.SendDeletedActivities
import velrato.android.activity_core.domain.sync.activity.SendUnSyncedActivities
import velrato.android.activity_core.domain.sync.activity.SendUpdatedActivities
import velrato.android.activity_core.domain.sync.elralor.send.SendAllUserPlanDefinitions
import velrato.android.activity_core.domain.sync.planinstance.SendDeletedPlanInstances
import velrato.android.activity_core.domain.sync.planinstance.SendUnsyncedPlanInstances
import velrato.android.activity_core.domain.sync.planinstance.SendUpdatedPlanInstances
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

class SendPlanAndActivitiesSyncTask @Inject constructor() : SyncTask() {

    /**
     * The send objects are used as Single.OnSubscribe sources, so each one runs its call every
     * time the Single wrapping it is subscribed.
     */
    @Inject lateinit var sendAllUserPlanDefinitions: SendAllUserPlanDefinitions
    @Inject lateinit var sendUnsyncedPlanInstances: SendUnsyncedPlanInstances
    @Inject lateinit var sendDeletedPlanInstances: SendDeletedPlanInstances
    @Inject lateinit var sendUpdatedPlanInstances: SendUpdatedPlanInstances
    @Inject lateinit var sendDeletedActivities: SendDeletedActivities
    @Inject lateinit var sendUnSyncedActivities: SendUnSyncedActivities
    @Inject lateinit var sendUpdatedActivities: SendUpdatedActivities
    @Inject lateinit var trainingSessionSyncTask: TrainingSessionSyncTask

    fun createSync(): Single<Number> {
        return Single.create(SyncElraLorAndInstances())
    }

    inner class SyncElraLorAndInstances: Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            Logger.d("Run send plan and activities sync task")

            // onSuccess is passed as the completion callback, so it fires once after the whole
            // chain rather than once per step, and the value each step emits is dropped.
            val onSuccess = OnSuccessLogTime<Number>(singleSubscriber, "send plan and activities sync task finished")
            val onError = OnSyncError(singleSubscriber)

            // Creating these Singles does not run the send objects; each call starts only when
            // concat subscribes to that Single.
            val sendAllUserPlanDefinitionsSingle = Single.create(sendAllUserPlanDefinitions)
            val sendDeletedPlanInstancesSingle = Single.create(sendDeletedPlanInstances)
            val sendUnsyncedPlanInstancesSingle = Single.create(sendUnsyncedPlanInstances)
            val sendUpdatedPlanInstancesSingle = Single.create(sendUpdatedPlanInstances)
            val sendDeletedActivitiesSingle = Single.create(sendDeletedActivities)
            val sendUnSyncedActivitiesSingle = Single.create(sendUnSyncedActivities)
            val sendUpdatedActivitiesSingle = Single.create(sendUpdatedActivities)
            // This Single is obtained from the task before any send step has run. In the concat
            // below, each step starts only after the previous one succeeds. An error stops the
            // chain and goes to onError, and the later steps never run.
            val syncTrainingSessionSingle = trainingSessionSyncTask.sync()

            // Runs the send steps one after another, in this order
            Single.concat(sendAllUserPlanDefinitionsSingle,
                          sendDeletedPlanInstancesSingle,
                          sendUnsyncedPlanInstancesSingle,
                          sendUpdatedPlanInstancesSingle,
                          sendDeletedActivitiesSingle,
                          sendUnSyncedActivitiesSingle,
                          sendUpdatedActivitiesSingle,
                          syncTrainingSessionSingle)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({}, onError, onSuccess)
        }
    }

}
