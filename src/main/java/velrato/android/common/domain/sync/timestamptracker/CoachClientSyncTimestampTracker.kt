/*
 * Stores and clears per-client sync times in the sync preferences, with one key per data kind and
 * member id, converting Timestamps to and from millis.
 */
package velrato.android.common.domain.sync.timestamptracker

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.SyncOptions

/**
 * Remembers, per kind of data and per coach client (member id), when it was last synced, in the
 * sync preferences; a cleared kind is synced in full again for every client.
 */
object CoachClientSyncTimestampTracker {

    enum class Options(override val key: String) : SyncOptions {
        ACTIVITY("coach_client_sync.activity"),
        PLAN_INSTANCE("coach_client_sync.plan_instance"),
        CLUB_EVENT("coach_client_sync.club_event"),
        BODY_METRIC("coach_client_sync.body_metric"),
        TRAINING_SESSION("coach_client_sync.training_session"),
        MEDICAL_INFO("coach_client_sync.medical_info");

        /**
         * Example: ACTIVITY with member 42 gives coach_client_sync.activity.42, so all members of
         * a kind share the kind's key plus a dot as prefix.
         */
        fun keyFor(memberId: Long): String = "$key.$memberId"
    }

    @JvmStatic
    fun getLastSyncTimestamp(options: Options, memberId: Long): Timestamp =
        Timestamp.fromMillis(VelratoAppBase.syncPrefs.getTimestamp(options.keyFor(memberId)))

    @JvmStatic
    fun getLastSync(options: Options, memberId: Long): Timestamp = getLastSyncTimestamp(options, memberId)

    @JvmStatic
    fun setLastSyncTimestamp(options: Options, memberId: Long, timestamp: Timestamp) {
        // setTimestamp takes the millis first and the key second.
        VelratoAppBase.syncPrefs.setTimestamp(timestamp.toMillis(), options.keyFor(memberId))
    }

    /** Forgets the sync times of this kind for all clients. */
    @JvmStatic
    fun clearLastSync(options: Options) {
        // The dot limits the match to the kind's own keys, so clearing ACTIVITY removes
        // coach_client_sync.activity.42 but no key of another kind.
        val prefix = options.key + "."
        val preferences = VelratoAppBase.syncPrefs.preferences
        val editor = preferences.edit()
        preferences.all.keys.filter { it.startsWith(prefix) }.forEach { editor.remove(it) }
        // All removals go through one editor, so a single apply writes them together.
        editor.apply()
    }
}
