package velrato.android.virtuagym.domain.api.user.request

import android.net.Uri
import android.os.Build
import android.provider.Settings
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.AppPackage
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestGet
import velrato.android.common.domain.prefs.InstallIdPrefsInteractor

/**
 * Requests the current user with the branded app club id, the install guid and the device name
 * appended to the url.
 */
open class CMAUserCurrentApiRequestGet(ap: AppPackage, var brandedAppClubId: Int, val deactivateInstallGuid: String?) : UserCurrentApiRequestGet(ap) {

    final override fun readMethod(): String {
        var urlBuilder: Uri.Builder? = Uri.parse(super.readMethod()).buildUpon()

        // Club id 24831 is requested as club id 24544
        if (brandedAppClubId == 24831) {
            brandedAppClubId = 24544
        }

        urlBuilder = urlBuilder?.appendQueryParameter("branded_app_club_id", brandedAppClubId.toString())
        // Each call appends the stored install id, so the same install guid is sent on every
        // request.
        urlBuilder = urlBuilder?.appendQueryParameter("install_guid", InstallIdPrefsInteractor.getInstallId())

        var deviceName = Build.MODEL

        // Falls back to the device model when the bluetooth name can't be read or is empty
        try {
            val bluetoothName = Settings.Secure.getString(VelratoAppBase.getInstance().contentResolver, "bluetooth_name")
            deviceName = if (bluetoothName.isNullOrEmpty()) Build.MODEL else bluetoothName
        } catch (npe: Exception) {
            // keep the device model
        }

        urlBuilder = urlBuilder?.appendQueryParameter("device_name", deviceName)

        // The parameter is only added when a guid is given, and the builder changes in place, so
        // skipping the reassignment still keeps it.
        if (deactivateInstallGuid != null) {
            urlBuilder?.appendQueryParameter("deactivate_install_guid", deactivateInstallGuid)
        }

        // If the builder were null this would give the string "null", not a url.
        return urlBuilder?.build().toString()
    }
}
