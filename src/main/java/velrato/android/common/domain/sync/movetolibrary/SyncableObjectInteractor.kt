/*
 * The defaults form forwarding chains, so a subclass can override one step and have every entry
 * name reach it. updateLastSyncTime goes through saveSyncTimestamp, markSynced and
 * storeSyncTimestamp to setLastSyncTimestamp, which does nothing unless overridden. setRemoteId
 * and onRemoteIdReceived both end in onRemoteIdUpdated.
 */
package velrato.android.common.domain.sync.movetolibrary

/**
 * The local side of a SyncTask: which objects still have to be sent (new, changed, deleted) and
 * where the time of the last sync is kept. Each kind of object overrides the queries it has; the
 * others find nothing.
 */
abstract class SyncableObjectInteractor<T> {

    open suspend fun findUnsynced(): List<T> = emptyList()

    open suspend fun findUpdated(): List<T> = emptyList()

    open suspend fun findDeleted(): List<T> = emptyList()

    open suspend fun getPendingRemote(): List<T> = emptyList()

    open suspend fun findPending(): List<T> = emptyList()

    /**
     * Defaults to the unsynced list, so overriding findUnsynced also changes getLocalObjects.
     */
    open suspend fun getLocalObjects(): List<T> = findUnsynced()

    /**
     * getUnsynced, getUpdated and getDeleted are final and delegate to the open find methods,
     * which are the ones subclasses override.
     */
    suspend fun getUnsynced(): List<T> = findUnsynced()

    suspend fun getUpdated(): List<T> = findUpdated()

    suspend fun getDeleted(): List<T> = findDeleted()

    /** Stores the time of the last sync (and of the last synced deletion, when given). */
    open fun saveSyncTimestamp(timestamp: Long, deletedTimestamp: Long?) {
        markSynced(timestamp, deletedTimestamp)
    }

    /**
     * Parameter names change along the chain, but unless a step is overridden, the first value
     * stays the time given to updateLastSyncTime and the second stays the deleted time or null.
     */
    open fun markSynced(largestSyncedId: Long, largestDeletedId: Long?) {
        storeSyncTimestamp(largestSyncedId, largestDeletedId)
    }

    open fun storeSyncTimestamp(lastSyncTimestamp: Long, lastObjectId: Long?) {
        setLastSyncTimestamp(lastSyncTimestamp, lastObjectId)
    }

    open fun setLastSyncTimestamp(timestamp: Long, secondTimestamp: Long?) {
    }

    open fun setRemoteId(localId: Long, remoteId: Long?) {
        onRemoteIdUpdated(localId, remoteId)
    }

    open fun deleteObject(localId: Long, remoteId: Long?) {
    }

    open fun clearSyncTimestamp(newTimestamp: Long, gymId: Long?) {
    }

    open fun invalidateCache(clubId: Long, userId: Long?) {
    }

    open fun onRemoteIdUpdated(localId: Long, remoteId: Long?) {
    }

    fun onRemoteIdReceived(localId: Long, remoteId: Long?) = onRemoteIdUpdated(localId, remoteId)

    open fun onSyncFailed() {
    }

    fun updateLastSyncTime(time: Long, deletedTime: Long?) = saveSyncTimestamp(time, deletedTime)
}
