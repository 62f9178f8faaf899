/*
 * Stores one millisecond timestamp per Options entry in syncPrefs, keyed by the entry's key
 * string. All access goes through the static companion functions, and there is no instance state.
 */
package velrato.android.virtuagym.domain.sync.timestamptracker

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp

/**
 * Remembers, per kind of app data synced (notifications, booked events, social updates), when it
 * was last synced, in the sync preferences under the option's key, so the next sync asks only for
 * what changed since. Clearing it makes the next sync fetch everything again.
 */
class SyncTimestampTracker {

    /**
     * The key strings are what gets stored, so renaming one loses its saved time and forces a full
     * sync.
     */
    enum class Options(val key: String) {
        NOTIFICATION("sync.notification"),
        BOOKED_CLUB_EVENT("sync.booked_club_event"),
        SOCIAL_UPDATES("sync.social_updates"),
    }

    companion object {

        @JvmStatic
        fun getLastSyncTimestamp(options: Options): Timestamp =
            Timestamp.fromMillis(VelratoAppBase.syncPrefs.getTimestamp(options.key))

        /**
         * Same result as getLastSyncTimestamp.
         */
        @JvmStatic
        fun getLastSync(options: Options): Timestamp = getLastSyncTimestamp(options)

        /** The point from which the server is asked for changes: the last sync, or 0 when none. */
        @JvmStatic
        fun getFinalTimestampForKey(options: Options): Timestamp = getLastSyncTimestamp(options)

        @JvmStatic
        fun setLastSyncTimestamp(options: Options, timestamp: Timestamp) {
            // Stored as milliseconds; setTimestamp takes the value first and the key second.
            VelratoAppBase.syncPrefs.setTimestamp(timestamp.toMillis(), options.key)
        }

        @JvmStatic
        fun clearLastSync(options: Options) {
            // Removing the key makes the next read behave as if this kind of data was never
            // synced.
            VelratoAppBase.syncPrefs.removeTimestamp(options.key)
        }
    }
}
