/*
 * Holds the settings GET response as a pagination status plus the settings result, and its JSON
 * adapter requires both.
 */
package velrato.android.common.domain.api.usersettings.response

import com.squareup.moshi.JsonClass
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel
import velrato.android.common.domain.api.usersettings.jsonmodel.UserSettingsJsonModel

@JsonClass(generateAdapter = true)
data class UserSettingsGetResponse(
    var status: PaginationStatusJsonModel,
    var result: UserSettingsJsonModel
)
