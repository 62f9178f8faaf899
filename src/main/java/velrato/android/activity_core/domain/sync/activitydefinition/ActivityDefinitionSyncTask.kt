/*
 * Downloads activity definitions from three sources at once and gives the caller one result.
 * createSync returns a lazy Single, and each subscription to it builds the three sources, zips
 * them and subscribes to them.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers
import javax.inject.Inject

class ActivityDefinitionSyncTask @Inject constructor() : SyncTask() {

    /**
     * The three injected sources must be set before the Single from createSync is subscribed,
     * because reading an unset lateinit field throws.
     */
    @Inject lateinit var downloadActivityDefinitions: DownloadActivityDefinitions
    @Inject lateinit var downloadActivityDefinitionsMine: DownloadActivityDefinitionsMine
    @Inject lateinit var clubActivityDefinitionsSyncTask: ClubActivityDefinitionsSyncTask

    fun createSync(): Single<Number> {
        Logger.d("Run activity definition sync task")
        return Single.create(SyncActivityDefinitions())
    }

    inner class SyncActivityDefinitions: Single.OnSubscribe<Number> {
        override fun call(singleSubscriber: SingleSubscriber<in Number>) {
            val tasks = mutableListOf<Single<*>>()
            tasks.add(Single.create(downloadActivityDefinitions))
            tasks.add(Single.create(downloadActivityDefinitionsMine))
            tasks.add(Single.create(clubActivityDefinitionsSyncTask))

            val onSuccess = OnSuccessLogTime<Number>(singleSubscriber, "activity definition sync task finished")
            val onError = OnSyncError(singleSubscriber)

            // zip waits for all three sources and passes their results to ActivityInfoToActivity,
            // which returns 0 whatever they hold. If any source fails, the error goes to onError
            // and onSuccess is not called.
            Single.zip(tasks, ActivityInfoToActivity())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(onSuccess, onError)
        }
    }

}
