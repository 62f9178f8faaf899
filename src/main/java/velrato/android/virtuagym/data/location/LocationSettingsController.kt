/*
 * Asks for fine and coarse location permissions and, once both are granted, checks the device
 * location settings against a high-accuracy location request. enableLocation stores the caller's
 * subscriber, builds the request, passes it to the settings client and attaches a MultiCallback
 * built from this controller with 0 to the resulting task. If any permission is refused, the
 * subscriber gets false at once and nothing else runs.
 */
package velrato.android.virtuagym.data.location

import android.Manifest
import android.app.Activity
import android.text.format.DateUtils
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import velrato.android.common.presentation.permission.PermissionRequester
import rx.SingleSubscriber
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class LocationSettingsController @Inject constructor() {

    @Inject lateinit var activity: Activity
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var locationSettingsBus: LocationSettingsBus

    @JvmField
    var subscriber: SingleSubscriber<in Boolean>? = null
    @JvmField
    val subscriptions = CompositeSubscription()

    fun enableLocation(subscriber: SingleSubscriber<in Boolean>) {
        val requestedPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        permissionRequester.requestPermissionsWithCallback({
            if (it.allGranted()) {
                this.subscriber = subscriber
                val locationRequest = LocationRequest.create()
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                // Updates are asked for every 3 * 1000 = 3000 ms and never faster than 1000 ms.
                locationRequest.setInterval(3 * DateUtils.SECOND_IN_MILLIS)
                locationRequest.setFastestInterval(1 * DateUtils.SECOND_IN_MILLIS)

                val settingsBuilder = LocationSettingsRequest.Builder()
                settingsBuilder.addLocationRequest(locationRequest)
                settingsBuilder.setAlwaysShow(true)
                val task = LocationServices.getSettingsClient(activity).checkLocationSettings(settingsBuilder.build())

                (task as Task<Any?>).addOnCompleteListener(MultiCallback(this, 0))
            } else {
                // A refusal answers the subscriber directly, without storing it or calling the
                // settings client.
                subscriber.onSuccess(false)
            }
        }, requestedPermissions)
    }


}
