/*
 * Reads and writes the access and refresh tokens as strings in the app-wide prefs, each under its
 * own fixed key, for the networking layer's AuthTokenInteractor. When nothing is stored, the
 * getters return the literal "empty" rather than null.
 */
package velrato.android.common.data.api.auth

import velrato.android.common.VelratoAppBase
import velrato.android.networking.factory.AuthTokenInteractor

class AccessTokenV2Interactor : AuthTokenInteractor {

    override fun getAccessToken(): String {
        return VelratoAppBase.prefs.getString("profile.authentication_access_token") ?: "empty"
    }

    override fun setAccessToken(newAccessToken: String) {
        VelratoAppBase.prefs.putString("profile.authentication_access_token", newAccessToken)
    }

    override fun getRefreshToken(): String {
        return VelratoAppBase.prefs.getString("profile.authentication_refresh_token") ?: "empty"
    }

    override fun setRefreshToken(newRefreshToken: String) {
        VelratoAppBase.prefs.putString("profile.authentication_refresh_token", newRefreshToken)
    }
}
