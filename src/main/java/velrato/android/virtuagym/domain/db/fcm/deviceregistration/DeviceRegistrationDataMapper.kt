/*
 * Handles the device's Firebase push registration. registerDevice wraps a sync task in a Single.
 * The companion reads, saves and clears the token and remote GUID kept in shared preferences.
 * deleteToken removes the Firebase token and then saves a registration whose token and GUID are
 * both null.
 */
package velrato.android.virtuagym.domain.db.fcm.deviceregistration

import com.google.firebase.messaging.FirebaseMessaging
import velrato.android.activity_core.trainingsessions.sync.SyncTaskOnSubscribe
import velrato.android.common.VelratoAppBase
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistration
import java.io.IOException
import javax.inject.Inject
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeviceRegistrationDataMapper @Inject constructor() {

    /**
     * Runs the device registration on the IO scheduler and delivers the result on the main thread.
     *
     * @return Rx Single
     */
    fun registerDevice(): Single<Any?> {

        // Work starts only on subscription, runs on the IO scheduler, and its result is delivered
        // on the main thread.
        return Single.create(
            SyncTaskOnSubscribe(
                this,
                10
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {

        fun deleteToken() {
            try {
                FirebaseMessaging.getInstance().deleteToken()

            } catch (e: IOException) {
                Logger.recordException(e)
            }
            saveDeviceRegistration(DeviceRegistration(
                null, null
            ))

            Logger.log("Registration token deleted")
        }

        /**
         * Returns the locally saved token and remoteGuid.
         *
         * @return A pair of the local Firebase token and remoteGuid
         */
        fun getDeviceRegistration(): DeviceRegistration {

            // Either value is null when its preference key was never written.
            return DeviceRegistration(
                VelratoAppBase.prefs.sharedPreferences.getString("device_registration_token", null),
                VelratoAppBase.prefs.sharedPreferences.getString("device_registration_remote_guid", null)
            )
        }

        /**
         * These keys must match those read in getDeviceRegistration; deviceId is stored under the
         * remote_guid key.
         */
        fun saveDeviceRegistration(deviceRegistration: DeviceRegistration) {
            VelratoAppBase.prefs.setString("device_registration_token", deviceRegistration.token)
            VelratoAppBase.prefs.setString("device_registration_remote_guid", deviceRegistration.deviceId)
        }
    }
}
