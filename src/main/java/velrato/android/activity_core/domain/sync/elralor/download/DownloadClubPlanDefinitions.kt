/*
 * Downloads the club's plan definitions, passes them to InsertOrDeletePlanDefinitions, then
 * finishes through CommonOnSuccessUpdateSyncTimestamp with the PLAN_DEFINITION_CLUB option. Any
 * failure is routed to OnSyncError, so the subscriber always gets exactly one of the two handlers.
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

/**
 * Download plan definitions of our own club.
 */
class DownloadClubPlanDefinitions @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    internal lateinit var elraLorRequester: ElraLorRequester
    @Inject
    internal lateinit var insertOrDeletePlanDefinitions: InsertOrDeletePlanDefinitions

    override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        // runBlocking holds the subscribing thread until the download and store finish, so the
        // subscriber is signaled before call returns.
        runBlocking {
            try {
                insertOrDeletePlanDefinitions.execute(elraLorRequester.getClub())

                CommonOnSuccessUpdateSyncTimestamp(singleSubscriber, "club plan definitions sync task finished", CommonSyncTimestampTracker.Options.PLAN_DEFINITION_CLUB).finish()
            } catch (error: Throwable) {
                // The catch also covers a throw from finish(), so an error after the data is
                // stored still reaches OnSyncError.
                OnSyncError(singleSubscriber).call(error)
            }
        }
    }
}
