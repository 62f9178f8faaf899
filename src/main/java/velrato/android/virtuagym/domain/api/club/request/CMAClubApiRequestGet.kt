/*
 * Builds a club request URL by taking the parent's URL and appending branded_app_club_id as a
 * query parameter.
 */
package velrato.android.virtuagym.domain.api.club.request

import android.net.Uri
import velrato.android.common.domain.api.club.request.ClubApiRequestGet

class CMAClubApiRequestGet(private var brandedAppClubId: Int) : ClubApiRequestGet(null) {

    /**
     * The substitution overwrites the field, so later calls keep using the replaced id.
     */
    override fun readMethod(): String {
        val url = super.readMethod()

        // Workaround: branded app club 24831 is requested as club 24544.
        if (brandedAppClubId == 24831) {
            brandedAppClubId = 24544
        }

        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("branded_app_club_id", brandedAppClubId.toString())
            .build()
            .toString()
    }

}
