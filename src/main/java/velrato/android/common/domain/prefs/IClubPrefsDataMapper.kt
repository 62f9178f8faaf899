/*
 * Implementations supply the one operation, saving a given Club.
 */
package velrato.android.common.domain.prefs

import velrato.android.common.domain.model.club.Club

interface IClubPrefsDataMapper {
    fun saveClub(club: Club)
}
