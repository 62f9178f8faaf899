package velrato.android.common.domain.prefs

import android.content.SharedPreferences

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.VelratoAppBase

/**
 * This class provides some methods to do actions on the prefs
 */
@StabilityInferred(parameters = 0)
class SyncPrefs(val preferences: SharedPreferences) {
    fun getTimestamp(table: String): Long {
        return preferences.getLong(table, 0)
    }

    fun removeTimestamp(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun setTimestamp(timestamp: Long, key: String) {
        // Store the timestamp in server time, unless it is 0
        val updatedTimestamp = if (timestamp != 0L)
            timestamp - (VelratoAppBase.prefs.getLong("device_server_time_offset_seconds", 0) * 1000)
        else
            timestamp
        preferences.edit().putLong(key, updatedTimestamp).apply()
    }

    // The other names the sync interactors use.

    fun getLastSyncTimestamp(key: String): Long = getTimestamp(key)

    fun setLastSyncTimestamp(timestamp: Long, key: String) = setTimestamp(timestamp, key)

    fun saveSyncTimestamp(timestamp: Long, key: String) = setTimestamp(timestamp, key)

    /** Forgets the table's sync time, so its next sync fetches everything (for any club). */
    @Suppress("UNUSED_PARAMETER")
    fun invalidate(id: Long, key: String) = removeTimestamp(key)

    /** A local deletion also makes the table's next sync a full one. */
    @Suppress("UNUSED_PARAMETER")
    fun markDeleted(localId: Long, key: String) = removeTimestamp(key)
}
