/*
 * Carries device registration fields, written to JSON by a Moshi-generated adapter that uses the
 * snake_case property names as keys.
 */
package velrato.android.virtuagym.domain.api.fcm.deviceregistration.requestbody

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRegistrationJsonRequestBody(
    var device_type: String,
    var app_id: String,
    var registration_id: String?,
    var device_registration_guid: String? = ""
)
