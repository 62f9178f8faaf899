/*
 * Gathers the app version and id, device model, OS version and install id that are sent with each
 * backend request.
 */
package velrato.android.common.data.api

import android.os.Build
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.InstallIdPrefsInteractor
import velrato.android.networking.api.auth.AppInformation
import javax.inject.Inject

/**
 * The app and device facts that go with each request to the backend.
 */
class AppInformationProvider @Inject constructor() {

    /**
     * A getter, so every read gathers the facts again and nothing is cached.
     */
    val appInformation: AppInformation
        get() {
            val context = VelratoAppBase.instance
            // A failed package lookup gives a null version instead of throwing.
            val versionName = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull()
            // The phone model is the manufacturer and model joined by a space; for example,
            // manufacturer "X" and model "Y" give "X Y".
            return AppInformation(
                appVersion = versionName,
                appId = context.packageName,
                appPhoneModel = Build.MANUFACTURER + " " + Build.MODEL,
                appOSVersion = Build.VERSION.RELEASE,
                appInstallId = InstallIdPrefsInteractor.getInstallId()
            )
        }
}
