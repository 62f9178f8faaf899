/*
 * Holds the decoded envelope of a system settings reply: status code and message, result count,
 * timestamp, and the settings model itself.
 */
package velrato.android.common.domain.api.systemsettings.response

import com.squareup.moshi.JsonClass
import velrato.android.common.domain.api.systemsettings.jsonmodel.SystemSettingsJsonModel

@JsonClass(generateAdapter = true)
data class SystemSettingsGetResponse(
    var statuscode: Int,
    var statusmessage: String,
    var result_count: Long,
    var timestamp: Long,
    var result: SystemSettingsJsonModel
)
