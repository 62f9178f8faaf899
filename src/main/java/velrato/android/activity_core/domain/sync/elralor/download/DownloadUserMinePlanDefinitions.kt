/*
 * Downloads the user's own plan definitions and stores them, blocking the subscribing thread via
 * runBlocking. DownloadAllUserPlanDefinitions runs it through Single.create, and that caller
 * updates the shared timestamp.
 */
package velrato.android.activity_core.domain.sync.elralor.download

import velrato.android.activity_core.domain.api.elralor.requester.ElraLorRequester
import velrato.android.activity_core.domain.sync.elralor.InsertOrDeletePlanDefinitions
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class DownloadUserMinePlanDefinitions @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    internal lateinit var requester: ElraLorRequester
    @Inject
    internal lateinit var insertOrDeletePlanDefinitions: InsertOrDeletePlanDefinitions


    override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        runBlocking {
            try {
                insertOrDeletePlanDefinitions.execute(requester.getMine())
                // Only a success log is written here, with no timestamp. Errors from the fetch or
                // store go to OnSyncError instead.
                OnSuccessLogTime<Any>(singleSubscriber, "user own plan definitions downloaded").finish()
            } catch (error: Throwable) {
                OnSyncError(singleSubscriber).call(error)
            }
        }
    }
}
