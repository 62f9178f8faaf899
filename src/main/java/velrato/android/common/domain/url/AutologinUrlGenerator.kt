/*
 * Builds an autologin link by filling the autologin_url string template with a club domain, a
 * credential query part and the encoded target URL. Which credential is used depends on the stored
 * auth type: basic auth gives a Base64 key of email:password, OAuth gives an access token, and any
 * other type leaves the part empty. The injected context and userDetails must be set before
 * buildAutologinUrl runs.
 */
package velrato.android.common.domain.url

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.net.URLEncoder
import javax.inject.Inject

class AutologinUrlGenerator @Inject constructor() {

    @Inject
    lateinit var context: Context
    @Inject
    lateinit var userDetails: UserDetails

    fun buildAutologinUrl(targetUrl: String?): String {
        var url: String? = targetUrl ?: ""

        var authPart = ""
        // Both email and password must be non-null here, otherwise the !! operators throw.
        if (VelratoPrefs.AUTH_TYPE_BASIC == VelratoAppBase.prefs.authType) {
            authPart = ("key=" +
                    URLEncoder.encode(Base64.encodeToString(
                            (userDetails.email!! + ":" + userDetails.password!!).toByteArray(),
                            Base64.NO_WRAP),
                            "utf-8"
                    )
                    )
        } else if (VelratoPrefs.AUTH_TYPE_VG_OAUTH == VelratoAppBase.prefs.authType) {
            // The dev.usetest preference selects which OAuth interactor instance supplies the
            // token.
            val useDev = VelratoAppBase.prefs.getBoolean("dev.usetest")
            val oauthInteractor = VgOauthAccessTokenInteractor.getInstance(context, useDev)
            authPart = "access_token=" + URLEncoder.encode(oauthInteractor.accessToken, "utf-8")
        }

        // For a URL on our platform, only its path is kept and the extra
        // query parameter 'in_app=1' is added when it is not there yet.
        if (url!!.contains("virtuagym.com")) {
            val parsedUrl = Uri.parse(url)
            if (!TextUtils.isEmpty(parsedUrl.scheme) && parsedUrl.path != null) {
                url = parsedUrl.path

                if (!TextUtils.isEmpty(url)) {
                    if (!url!!.contains("in_app=")) {
                        url = Uri.parse(url).buildUpon().appendQueryParameter("in_app", "1").toString()
                    }
                }
            }
        }

        // Replace '#' by its encoded form before encoding the whole URL,
        // so the hash stays part of the target URL.
        val hashPattern: String = Uri.encode("#")
        // For example, /p#top becomes /p%23top, which is then encoded as %2Fp%2523top.
        val urlPart = URLEncoder.encode(url!!.replace("#", hashPattern), "utf-8")

        val primaryClubDomainKey = "primary_club.domain"
        // A stored club domain takes precedence over the default resource. The !! assumes that a
        // key which is present never holds null.
        val primaryClubDomain = if (VelratoAppBase.prefs.containsKey(primaryClubDomainKey)) {
            VelratoAppBase.prefs.sharedPreferences.getString(primaryClubDomainKey, null)!!
        } else {
            VelratoAppBase.instance.getString(R.string.default_domain)
        }

        return context.getString(R.string.autologin_url, primaryClubDomain, authPart, urlPart)
    }
}
