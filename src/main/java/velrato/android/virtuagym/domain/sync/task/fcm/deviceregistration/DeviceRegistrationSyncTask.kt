/*
 * Runs the device registration step as a blocking coroutine and reports 1 when the server accepted
 * the request, 0 otherwise. The stored registration decides whether a request is needed. After a
 * successful answer the token is saved again with the returned guid, so later runs skip the
 * request.
 */
package velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration

import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistration
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistrationMapper
import javax.inject.Inject

/**
 * Sends the stored push token to the server when it has not been registered yet, and keeps the
 * registration guid the server answers with.
 */
class DeviceRegistrationSyncTask @Inject constructor() {

    @Inject lateinit var apiClient: FitnessApiClient

    companion object {
        @JvmStatic
        fun runSync(task: DeviceRegistrationSyncTask, subscriber: SingleSubscriber<in Number>) {
            runBlocking {
                try {
                    val registration = DeviceRegistrationDataMapper.getDeviceRegistration()
                    // Nothing is sent when there is no token yet, or when a device id is already
                    // stored.
                    if (registration.token == null || registration.deviceId != null) {
                        subscriber.onSuccess(0L)
                        return@runBlocking
                    }
                    val response = task.apiClient.deviceRegistrationApi.put(DeviceRegistrationMapper.toJsonRequestBody(registration))
                    val result = response.body()
                    // Only a successful response with a body is stored, because the guid is what
                    // marks the device as registered.
                    if (response.isSuccessful && result != null) {
                        DeviceRegistrationDataMapper.saveDeviceRegistration(DeviceRegistration(registration.token, result.device_registration_guid))
                        Logger.log("Device registered for push notifications")
                    }
                    // A rejected request reports 0 instead of an error. A successful one without a
                    // body reports 1 but stores nothing, so the next run sends again.
                    subscriber.onSuccess(if (response.isSuccessful) 1L else 0L)
                } catch (e: Throwable) {
                    // Exceptions from reading the stored registration or from the request end
                    // here.
                    OnSyncError(subscriber).call(e)
                }
            }
        }
    }
}
