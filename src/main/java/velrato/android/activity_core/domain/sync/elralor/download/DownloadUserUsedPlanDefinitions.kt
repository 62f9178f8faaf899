/*
 * Downloads the plan definitions the user has used and stores each one that has no local copy,
 * flagged as deleted. `call` is an rx Single source: it blocks in `runBlocking`, fetches the list,
 * runs the inserts, and then either advances the sync timestamp for `PLAN_DEFINITION_USED` or
 * hands the thrown error to `OnSyncError`.
 */
package velrato.android.activity_core.domain.sync.elralor.download

import velrato.android.activity_core.domain.api.elralor.requester.ElraLorRequester
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.elralor.operation.InsertPlanDefinitions
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.extensions.await
import velrato.android.common.extensions.forEachParallel
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

class DownloadUserUsedPlanDefinitions @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    lateinit var elraLorRequester: ElraLorRequester
    @Inject
    lateinit var elraLorRepository: ElraLorRepository
    @Inject
    lateinit var elraLorDataMapper: ElraLorDataMapper

    override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        // `runBlocking` lets the suspending requester and `await` calls run inside the synchronous
        // `OnSubscribe` contract, so the subscribing thread waits until the whole download ends.
        runBlocking {
            try {
                val planDefinitions = elraLorRequester.getUsed()
                insertAsDeletedIfNotFound(planDefinitions)

                // Reached only if fetching and inserting threw nothing here, so the timestamp
                // moves only after a download without errors.
                CommonOnSuccessUpdateSyncTimestamp(singleSubscriber, "user used plan definitions downloaded", CommonSyncTimestampTracker.Options.PLAN_DEFINITION_USED).finish()
            } catch (throwable: Throwable) {
                // Catching `Throwable` sends every failure raised in the try block to the
                // subscriber's error path instead of letting it escape `runBlocking`.
                OnSyncError(singleSubscriber).call(throwable)
            }
        }
    }

    // Stores used plan definitions that are not found locally, marked as deleted.
    private fun insertAsDeletedIfNotFound(planDefinitions: List<ElraLor>) {
        planDefinitions.forEachParallel {
            // The flag is set on every fetched item before the lookup, whether or not that item
            // ends up inserted.
            it.deleted = true
            // `remoteId` must be non-null or `!!` throws; `await` suspends until the repository
            // lookup emits.
            val localElraLor = elraLorRepository.findByRemoteId(it.remoteId!!).await()
            if (localElraLor == null) {
                // Each parallel branch inserts only its own single missing definition.
                InsertPlanDefinitions(listOf(it)).execute()
            }
        }
    }
}
