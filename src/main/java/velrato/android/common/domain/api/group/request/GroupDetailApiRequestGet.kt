/*
 * Builds the relative path for one group's details, so group 42 acting as club 7 gives
 * "group/42?act_as_club=7".
 */
package velrato.android.common.domain.api.group.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

class GroupDetailApiRequestGet(private val mGroupId: Long, private val mActAsClubId: Long) : ApiRequestGet() {
    override fun readMethod(): String {
        val baseUrl = String.format(Locale.ENGLISH, "group/%s", mGroupId)
        var uriBuilder: Uri.Builder? = Uri.parse(baseUrl).buildUpon()
        // The club id is sent as act_as_club on every detail request.
        uriBuilder = uriBuilder!!.appendQueryParameter("act_as_club", mActAsClubId.toString())
        return uriBuilder.build().toString()
    }
}
