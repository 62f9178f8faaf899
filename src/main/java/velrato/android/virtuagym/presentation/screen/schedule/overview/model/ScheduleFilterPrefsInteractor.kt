package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import velrato.android.common.VelratoAppBase

import javax.inject.Inject

class ScheduleFilterPrefsInteractor @Inject constructor() {
    /**
     * Keys are scoped per club, so each club keeps its own filter selection.
     */
    private fun getKeyForClubId(clubId: Long, key: String) = "user_club_schedule_filter.${clubId}.${key}"

    /**
     * Loads the filter ids from shared preferences for the given key and club id.
     */
    fun loadScheduleFilter(clubId: Long,key: String): List<Long> =
        VelratoAppBase.prefs.getStringSet(
            getKeyForClubId(clubId, key),
            setOf(),
        ).map { it.toLong() }

    /**
     * Saves the filter ids in shared preferences for the given key and club id.
     */
    fun saveScheduleFilter(key: String, selectedIds: List<Long>, clubId: Long) {
        // Stored as a string set, so duplicates collapse and order is lost; loading parses each
        // string back to a Long.
        VelratoAppBase.prefs.putStringSet(getKeyForClubId(clubId, key),
                                             selectedIds.map { it.toString() }.toSet())
    }
}
