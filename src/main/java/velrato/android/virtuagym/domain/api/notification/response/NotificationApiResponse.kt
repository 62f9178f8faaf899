/*
 * Wraps the notification list that Moshi parses as the nullable result of a list-style GET
 * response.
 */
package velrato.android.virtuagym.domain.api.notification.response

import com.squareup.moshi.JsonClass
import velrato.android.networking.api.response.GetResponseWithListResult
import velrato.android.virtuagym.domain.api.notification.jsonmodel.NotificationJsonModel

@JsonClass(generateAdapter = true)
data class NotificationApiResponse(
    override var result: List<NotificationJsonModel>?
) : GetResponseWithListResult
