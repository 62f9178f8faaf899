/*
 * Builds the relative GET path, with query parameters, for one page of a group's members.
 */
package velrato.android.common.domain.api.groupmember.request

import android.net.Uri
import androidx.annotation.IntRange
import velrato.android.common.data.api.request.ApiRequestGet
import java.util.Locale

/**
 * ApiRequest to GET a list of members from a group
 */
class GroupMembersApiRequestGet(
    val groupId: Int,
    val actAsClub: Long,
    @IntRange(from = 1) page: Int,
    @IntRange(from = 1) maxResults: Int
) : ApiRequestGet() {

  /**
   * Clamped because IntRange only guides lint; a page of 0 becomes 1.
   */
  val page = maxOf(1, page)
  val maxResults = maxOf(1, maxResults)

  override fun readMethod(): String {
    val readMethodBase = String.format(Locale.ENGLISH, "group/%s/members", groupId)

    // E.g. groupId 7, actAsClub 3, maxResults 20 and page 1 give
    // group/7/members?act_as_club=3&max_results=20&page=1.
    return Uri.parse(readMethodBase)
        .buildUpon()
        .appendQueryParameter("act_as_club", actAsClub.toString())
        .appendQueryParameter("max_results", maxResults.toString())
        .appendQueryParameter("page", page.toString())
        .build()
        .toString()
  }
}
