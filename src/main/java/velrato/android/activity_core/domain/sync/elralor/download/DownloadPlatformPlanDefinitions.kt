/*
 * Downloads the platform plan definitions, stores them through InsertOrDeletePlanDefinitions and
 * finishes with CommonOnSuccessUpdateSyncTimestamp using the PLAN_DEFINITION option. It blocks the
 * subscribing thread via runBlocking until done.
 */
package velrato.android.activity_core.domain.sync.elralor.download

import velrato.android.activity_core.domain.api.elralor.requester.ElraLorRequester
import velrato.android.activity_core.domain.sync.elralor.InsertOrDeletePlanDefinitions
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class DownloadPlatformPlanDefinitions @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    lateinit var elraLorRequester: ElraLorRequester
    @Inject
    lateinit var insertOrDeletePlanDefinitions: InsertOrDeletePlanDefinitions

    override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        runBlocking {
            try {
                // The download must succeed before the store runs, and the success step runs only
                // after the store returns.
                insertOrDeletePlanDefinitions.execute(elraLorRequester.getPlatform())
                CommonOnSuccessUpdateSyncTimestamp(singleSubscriber, "platform plan definitions downloaded", CommonSyncTimestampTracker.Options.PLAN_DEFINITION).finish()
            } catch (error: Throwable) {
                // Any throw from the fetch, the store or finish() ends here.
                OnSyncError(singleSubscriber).call(error)
            }
        }
    }
}
