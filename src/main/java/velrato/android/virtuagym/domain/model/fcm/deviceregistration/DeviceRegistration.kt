/*
 * Holds a replaceable push token and a device id, both nullable.
 */
package velrato.android.virtuagym.domain.model.fcm.deviceregistration

class DeviceRegistration(
        var token: String?,
        val deviceId: String?
)
