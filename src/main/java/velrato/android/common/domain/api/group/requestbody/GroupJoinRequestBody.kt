/*
 * Request body for joining a group, written by Moshi as {"join": n}.
 */
package velrato.android.common.domain.api.group.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupJoinRequestBody(val join: Int)
