/*
 * Runs plan definition sync as one Single. On subscribe, it checks the club-feature permission,
 * builds a list of download and send Singles, zips them, and reports completion or error to the
 * caller's subscriber. With club features, the platform and club-subscribed-content downloads run
 * alongside a chain that sends user definitions, then downloads club definitions, then user
 * definitions. Without them, only the send runs. Every injected field must be set before sync() is
 * subscribed, because reading an unset lateinit throws.
 */
package velrato.android.activity_core.domain.sync.elralor

import velrato.android.activity_core.domain.sync.elralor.download.DownloadAllUserPlanDefinitions
import velrato.android.activity_core.domain.sync.elralor.download.DownloadClubPlanDefinitions
import velrato.android.activity_core.domain.sync.elralor.download.DownloadClubSubscribedContentPlanDefinitions
import velrato.android.activity_core.domain.sync.elralor.download.DownloadPlatformPlanDefinitions
import velrato.android.activity_core.domain.sync.elralor.send.SendAllUserPlanDefinitions
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers
import javax.inject.Inject

class ElraLorSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var downloadPlatformPlanDefinitions: DownloadPlatformPlanDefinitions
    @Inject lateinit var downloadUserPlanDefinitions: DownloadAllUserPlanDefinitions
    @Inject lateinit var downloadClubPlanDefinitions: DownloadClubPlanDefinitions
    @Inject lateinit var sendAllUserPlanDefinitions: SendAllUserPlanDefinitions
    @Inject lateinit var syncPermissionInteractor: SyncPermissionInteractor
    @Inject lateinit var downloadClubSubscribedContentPlanDefinitions: DownloadClubSubscribedContentPlanDefinitions

    override fun sync(): Single<Number> {
        // Work starts only when the returned Single is subscribed, and each subscription builds a
        // new list and reruns every step.
        return Single.create(SyncPlanDefinitions())
    }

    inner class SyncPlanDefinitions : Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            Logger.log("Run plan definition sync task")
            val syncTaskObservableList = ArrayList<Single<*>>()

            if (syncPermissionInteractor.canSyncWithClubFeatures()) {
                syncTaskObservableList.add(Single.create(downloadPlatformPlanDefinitions))
                syncTaskObservableList.add(Single.create(downloadClubSubscribedContentPlanDefinitions))
                // The flatMaps set the order: club downloads start only after the send succeeds,
                // and user downloads start only after the club downloads succeed.
                syncTaskObservableList.add(Single.create(sendAllUserPlanDefinitions)
                        .flatMap(ElraLorDownloadMapper(this@ElraLorSyncTask, ElraLorDownloadMapper.MODE_CLUB))
                        .flatMap(ElraLorDownloadMapper(this@ElraLorSyncTask, ElraLorDownloadMapper.MODE_USERS)))
            } else {
                syncTaskObservableList.add(Single.create(sendAllUserPlanDefinitions))
            }

            // Zip waits for every Single and produces its value through ZeroResultFuncN. A failure
            // in any step goes to OnSyncError instead of the success handler.
            Single.zip(syncTaskObservableList, ZeroResultFuncN())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(OnSuccessLogTime(singleSubscriber, "plan definition sync task finished"), OnSyncError(singleSubscriber))
        }
    }
}
