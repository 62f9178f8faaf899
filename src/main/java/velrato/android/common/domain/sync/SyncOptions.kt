/*
 * The key is the single member, and CommonSyncTimestampTracker builds its preference keys from it.
 */
package velrato.android.common.domain.sync

/**
 * A kind of synced data, as announced on the SyncBus when its sync has finished.
 */
interface SyncOptions {
    val key: String
}
