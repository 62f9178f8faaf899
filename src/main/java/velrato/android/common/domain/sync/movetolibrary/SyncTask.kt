/*
 * Base class for a sync job that pushes one kind of local object to a server and then pulls remote
 * changes page by page. sync() first runs sendLocalChanges(), which sends deleted, then unsynced,
 * then updated objects; child tasks send their unsynced and updated objects after the matching
 * parent step, but not their deleted ones. It then calls loadPage(1). A subclass supplies the
 * interactor, the per-object request methods and page fetching, and calls handlePaginationMeta()
 * to move to the next page or finish.
 */
package velrato.android.common.domain.sync.movetolibrary

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.forEachParallel
import velrato.android.logging.Logger
import velrato.android.networking.api.pagination.PaginationMetaJsonModel
import retrofit2.Response

abstract class SyncTask<Syncable : SyncableObject> {

    /**
     * True sends a category's requests concurrently in sendMutateRequests; false sends them one at
     * a time, in list order.
     */
    abstract fun isBatchSync(): Boolean

    abstract fun getInteractor(): SyncableObjectInteractor<Syncable>

    open fun getChildTasks(): List<SyncTask<out SyncableObject>> = listOf()

    fun getName() = javaClass.simpleName

    /**
     * These default to no-ops, so a task that doesn't override one still fetches that list from
     * the interactor but sends nothing for it.
     */
    open suspend fun sendRequestForDeletedObject(objectToUpdateAsSynced: Syncable) {}
    open suspend fun sendRequestForUnsyncedObject(objectToUpdateAsSynced: Syncable) {}
    open suspend fun sendRequestForUpdatedObject(objectToUpdateAsSynced: Syncable) {}

    open suspend fun sendDeleted() {
        sendMutateRequests(
            objectsToMutate = getInteractor().getDeleted(),
            log = { sendRequestForDeletedObject(it) }
        )
    }

    open suspend fun sendUnsynced() {
        sendMutateRequests(
            objectsToMutate = getInteractor().getUnsynced(),
            log = { sendRequestForUnsyncedObject(it) }
        )
    }

    open suspend fun sendUpdated() {
        sendMutateRequests(
            objectsToMutate = getInteractor().getUpdated(),
            log = { sendRequestForUpdatedObject(it) }
        )
    }

    open fun updateLastSyncTime(time: Long) {
        getInteractor().updateLastSyncTime(time, null)
    }

    /**
     * Deletions go out before creations and updates; each child step runs only after the parent's
     * matching step has finished.
     */
    suspend fun sendLocalChanges() {
        sendDeleted()
        Logger.logWithTag("${getName()} - sendDeleted done", "Sync")

        sendUnsynced()
        Logger.logWithTag("${getName()} - sendUnsynced done", "Sync")

        sendUnsyncedChildren()
        Logger.logWithTag("${getName()} - sendUnsyncedChildren done", "Sync")

        sendUpdated()
        Logger.logWithTag("${getName()} - sendUpdated done", "Sync")

        sendUpdatedChildren()
        Logger.logWithTag("${getName()} - sendUpdatedChildren done", "Sync")
    }

    open suspend fun loadPage(page: Int) {
        // do nothing if not overridden but we do use updateLastSyncTime() in handlePaginationMeta()
        getRemoteChanges(page)
    }

    /** Fetches one page of remote changes; tasks override this or loadPage. */
    open suspend fun getRemoteChanges(page: Int) {}

    suspend fun sync() {
        sendLocalChanges()
        loadPage(1)
        Logger.logWithTag("${getName()} - getRemoteChanges done", "Sync")
    }

    suspend fun handlePaginationMeta(meta: PaginationMetaJsonModel, syncTime: Long) {
        // With total_results 45 and per_page 20, page 2 covers 40 results, so page 3 is loaded.
        // Page 3 covers 60, so the sync time is stored. A total of 0 on page 1 stores the time at
        // once.
        if (meta.total_results <= meta.page * meta.per_page) {
            updateLastSyncTime(syncTime)
        } else {
            loadPage(meta.page + 1)
        }
    }

    suspend fun sendMutateRequests(
        objectsToMutate: List<Syncable>,
        log: suspend (Syncable) -> Unit
    ) {
        if (isBatchSync()) {
            // Batch sync sends all requests in parallel
            objectsToMutate.forEachParallel(MutateRequestSender { log(it as Syncable) })
        } else {
            // Each request finishes before the next one starts.
            objectsToMutate.forEach { objectToMutate ->
                log(objectToMutate)
            }
        }
    }

    suspend fun sendUnsyncedChildren() {
        getChildTasks().forEach { childTask ->
            childTask.sendUnsynced()
        }
    }

    suspend fun sendUpdatedChildren() {
        getChildTasks().forEach { childTask ->
            childTask.sendUpdated()
        }
    }

    companion object {
        /**
         * Any 4xx status counts alongside success; for example 404 gives true and 500 gives false.
         */
        val ApiResponse.isSuccessOrClientError: Boolean get() = isSuccessful || statusCode in 400..499
        val Response<*>.isSuccessOrClientError: Boolean get() = isSuccessful || code() in 400..499
    }
}
