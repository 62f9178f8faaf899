/*
 * Builds the relative path of a GET for one user's profile, with the acting club as a query
 * parameter; for example userId 42 and actAsClub 7 give user/42?act_as_club=7.
 */
package velrato.android.common.domain.api.userprofile.request

import android.net.Uri

import velrato.android.common.data.api.request.ApiRequestGet

import java.util.Locale

class UserProfileApiRequestGet(val userId: Int, val actAsClub: Long) : ApiRequestGet() {

    override fun readMethod(): String {
        var url = String.format(Locale.ENGLISH, "user/%s", userId)
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("act_as_club", actAsClub.toString())
                .build().toString()
        return url
    }
}
