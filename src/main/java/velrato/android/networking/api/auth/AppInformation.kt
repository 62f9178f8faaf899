/*
 * Mutable holder of app version, id, phone model, OS version and install id, all optional.
 */
package velrato.android.networking.api.auth

data class AppInformation(
    var appVersion: String? = null,
    var appId: String? = null,
    var appPhoneModel: String? = null,
    var appOSVersion: String? = null,
    var appInstallId: String? = null
)
