/*
 * Builds the JSON request body for an FCM device registration from a DeviceRegistration.
 */
package velrato.android.virtuagym.domain.model.fcm.deviceregistration

import velrato.android.common.data.Mapper
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.domain.api.fcm.deviceregistration.requestbody.DeviceRegistrationJsonRequestBody

import javax.inject.Inject

class DeviceRegistrationMapper @Inject constructor(): Mapper(),
        Mapper.JsonRequestBodyMapper<DeviceRegistrationJsonRequestBody, DeviceRegistration> {

    companion object {
        @JvmStatic fun toJsonRequestBody(deviceRegistrationToken: DeviceRegistration): DeviceRegistrationJsonRequestBody {
            // Platform is fixed to "android" and the package name comes from the app instance, so
            // Virtuagym.instance must be set before this runs; token and device id pass through
            // even when null.
            return DeviceRegistrationJsonRequestBody(
                    "android",
                    Virtuagym.instance.packageName,
                    deviceRegistrationToken.token,
                    deviceRegistrationToken.deviceId)
        }
    }
}
