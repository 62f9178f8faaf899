/*
 * Refreshes the primary club's stored preference copy from a list of clubs, matching on the id
 * held in the app preferences.
 */
package velrato.android.common.domain.db.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.prefs.IClubPrefsDataMapper
import javax.inject.Inject

/**
 * Database access for clubs, and the stored settings of the primary club.
 */
class ClubDataMapper @Inject constructor() {

    /**
     * Injected after construction; it must be set before updateStoredClubSettings runs.
     */
    @Inject
    lateinit var clubPrefsDataMapper: IClubPrefsDataMapper

    /**
     * Saves the primary club's settings again from its downloaded copy; other clubs are not stored
     * in the preferences.
     */
    fun updateStoredClubSettings(clubs: List<Club>) {
        val primaryClubId = VelratoAppBase.prefs.getPrimaryClubId()
        // No match saves nothing and leaves the old settings in place; with duplicate ids only the
        // first match is saved.
        clubs.firstOrNull { it.id == primaryClubId }?.let { clubPrefsDataMapper.saveClub(it) }
    }
}
