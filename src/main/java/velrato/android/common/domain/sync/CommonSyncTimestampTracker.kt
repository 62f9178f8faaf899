/*
 * Reads and writes per-kind sync times in the sync preferences. Each Options constant supplies the
 * key for its sync time and, derived from it, a second key for the server's last-updated value.
 * The static helpers build a tracker per call, so no state is held beyond the chosen option. Many
 * helper names are aliases that route to the same get, set and reset actions.
 */
package velrato.android.common.domain.sync

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp

/**
 * Remembers, per kind of synced data, when it was last synced (in the sync preferences, under the
 * option's key, in milliseconds of server time), so the next sync asks only for what changed since.
 * A reset makes the next sync fetch everything again.
 */
class CommonSyncTimestampTracker(val options: Options) {

    /**
     * Values are found only by these key strings, so changing one leaves the value stored under
     * the old string unread, and that kind's next sync starts from 0.
     */
    enum class Options(override val key: String) : SyncOptions {
        ACHIEVEMENT_DEFINITION("sync.achievement_definition"),
        ACHIEVEMENT_INSTANCE("sync.achievement_instance"),
        ACTIVITY("sync.activity"),
        ACTIVITY_DEFINITION("sync.activity_definition"),
        ACTIVITY_DEFINITION_CLUB("sync.activity_definition_club"),
        ACTIVITY_DEFINITION_MINE("sync.activity_definition_mine"),
        ALL_COACH_CLIENTS("sync.all_coach_clients"),
        BANNER("sync.banner"),
        BODYMETRIC("sync.bodymetric"),
        BODYMETRIC_DEFINITION("sync.bodymetric_definition"),
        CLUB("sync.club"),
        CLUB_APP_SETTINGS("sync.club_app_settings"),
        CLUB_GOALS("sync.club_goals"),
        COACH_CLIENT("sync.coach_client"),
        FOOD_DEFINITION("sync.food_definition"),
        FOOD_INSTANCE("sync.food_instance"),
        FOOD_PLAN("sync.food_plan"),
        GROUPS("sync.groups"),
        PLAN_DEFINITION("sync.plan_definition"),
        PLAN_DEFINITION_CLUB("sync.plan_definition_club"),
        PLAN_DEFINITION_MINE("sync.plan_definition_mine"),
        PLAN_DEFINITION_SUBSCRIBED_CLUB("sync.plan_definition_subscribed_club"),
        PLAN_DEFINITION_USED("sync.plan_definition_used"),
        PLAN_INSTANCE("sync.plan_instance"),
        RESAMANIA_INFORMATION("sync.resamania_information"),
        SYNC("sync.sync"),
        TO_BACKGROUND_SYNC("sync.to_background_sync"),
        USER("sync.user"),
        USER_SETTINGS("sync.user_settings"),
        VIDEO_ON_DEMAND("sync.video_on_demand");

        /**
         * For FOOD_PLAN this is sync.food_plan.last_updated, stored next to sync.food_plan.
         */
        val lastUpdatedKey: String
            get() = "$key.last_updated"
    }

    /** The last sync time in milliseconds, 0 when never synced. */
    val latest: Long
        get() = VelratoAppBase.syncPrefs.getTimestamp(options.key)

    /** The server's "last updated" value given with the last sync, 0 when none. */
    fun getLastUpdated(): Long = VelratoAppBase.syncPrefs.preferences.getLong(options.lastUpdatedKey, 0)

    companion object {

        // Creates a new tracker on every call; nothing is cached, because all state lives in the
        // preferences.
        @JvmStatic
        fun getInstance(options: Options): CommonSyncTimestampTracker = CommonSyncTimestampTracker(options)

        // A kind that has never been synced gives Timestamp.fromMillis(0).
        @JvmStatic
        fun getTimestamp(options: Options): Timestamp = Timestamp.fromMillis(getInstance(options).latest)

        // getLastSyncTimestamp with one argument and getLastSync are only other names for
        // getTimestamp.
        @JvmStatic
        fun getLastSyncTimestamp(options: Options): Timestamp = getTimestamp(options)

        @JvmStatic
        fun getLastSync(options: Options): Timestamp = getTimestamp(options)

        @JvmStatic
        fun setTimestamp(options: Options, timestamp: Timestamp) {
            // Stored in milliseconds under the option's key, which latest and getTimestamp read
            // back.
            VelratoAppBase.syncPrefs.setTimestamp(timestamp.toMillis(), options.key)
        }

        // setSyncTimestamp and updateSuccessTime are both aliases for setTimestamp.
        @JvmStatic
        fun setSyncTimestamp(options: Options, timestamp: Timestamp) = setTimestamp(options, timestamp)

        @JvmStatic
        fun updateSuccessTime(options: Options, timestamp: Timestamp) = setTimestamp(options, timestamp)

        /** Stores the sync time together with the server's "last updated" value. */
        @JvmStatic
        fun updateSyncTimestamp(options: Options, lastUpdate: Long, timestamp: Timestamp) {
            // apply updates the in-memory preferences at once and writes them to disk later; the
            // sync time is stored right after, through setTimestamp.
            VelratoAppBase.syncPrefs.preferences.edit().putLong(options.lastUpdatedKey, lastUpdate).apply()
            setTimestamp(options, timestamp)
        }

        /** The sync time of one entity (such as one club) of this kind, as updateTimestamp stored it. */
        @JvmStatic
        fun getLastSyncTimestamp(options: Options, entityId: Long): Timestamp =
            Timestamp.fromMillis(VelratoAppBase.syncPrefs.getTimestamp(options.key + "." + entityId))

        /** Stores the sync time of one entity (such as one club) of this kind. */
        @JvmStatic
        fun updateTimestamp(options: Options, entityId: Long, timestamp: Timestamp) {
            // Per-entity keys append the id, so club 42 under CLUB is kept as sync.club.42. These
            // are separate from the option's own key.
            VelratoAppBase.syncPrefs.setTimestamp(timestamp.toMillis(), options.key + "." + entityId)
        }

        @JvmStatic
        fun reset(options: Options) {
            // Removes the sync time and the last-updated value; per-entity times stored under the
            // key plus an id are left in place.
            VelratoAppBase.syncPrefs.removeTimestamp(options.key)
            VelratoAppBase.syncPrefs.removeTimestamp(options.lastUpdatedKey)
        }

        // resetSyncTimestamp, clearLastSyncTimestamp and clearLastSync all do the same as reset.
        @JvmStatic
        fun resetSyncTimestamp(options: Options) = reset(options)

        @JvmStatic
        fun clearLastSyncTimestamp(options: Options) = reset(options)

        @JvmStatic
        fun clearLastSync(options: Options) = reset(options)
    }
}
