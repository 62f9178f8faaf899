/*
 * Declares the one Retrofit call for push registration; the body is written by whichever converter
 * the Retrofit instance has.
 */
package velrato.android.virtuagym.domain.api.fcm.deviceregistration.client

import velrato.android.virtuagym.domain.api.fcm.deviceregistration.requestbody.DeviceRegistrationJsonRequestBody
import velrato.android.virtuagym.domain.api.fcm.deviceregistration.response.DeviceRegistrationResultJsonModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

/**
 * Registers this device's push token for the user; the answer carries the registration's guid.
 */
interface DeviceRegistrationApiClient {

    /**
     * Because the call is suspend and returns Response, an HTTP error status still returns
     * normally, so the caller must check isSuccessful.
     */
    @PUT("v1/user/device_registration")
    suspend fun put(@Body body: DeviceRegistrationJsonRequestBody): Response<DeviceRegistrationResultJsonModel>
}
