/*
 * Builds the shared base path, query string and headers for API calls on top of HttpRequest, while
 * subclasses choose the HTTP method and body in prepareHeaders. readPath yields the versioned base
 * path. describe rewrites the URL from super.describe with act-as-user, test-account, API key and
 * data-segregation parameters. prepareParams adds app identification headers plus Basic auth. The
 * platform URL, test-account flag and Basic-auth decision are read once, when the request is
 * constructed.
 */
package velrato.android.common.data.api.request

import android.net.Uri
import android.os.Build
import android.util.Base64
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.http.HttpRequest
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.domain.prefs.InstallIdPrefsInteractor
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.Locale

/**
 * The base class for all API requests.
 */
abstract class ApiRequest : HttpRequest() {

    /**
     * Media types are parsed once and shared by the JSON and image subclasses.
     */
    companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaTypeOrNull()
        val IMAGE_MEDIA_TYPE = "image/jpeg".toMediaTypeOrNull()

        /**
         * The body is the JSONObject's compact toString text, tagged with JSON_MEDIA_TYPE.
         */
        fun createJsonRequestBody(json: JSONObject): RequestBody {
            return json.toString().toRequestBody(JSON_MEDIA_TYPE)
        }
    }

    /**
     * versionNumber fills the %d in readPath, so V1 produces a path ending in /api/v1/.
     */
    enum class Version(val versionNumber: Int) {
        V0(0), V1(1)
    }

    private val platformUrl: PlatformUrl = CommonInjector.getApplicationComponent().platformUrl()
    private val isTestAccount = VelratoAppBase.getPrefs().hasTestAccountClubId()
    /**
     * Fixed at construction by comparing the auth type's string form with the basic constant, so
     * later prefs changes don't affect an existing request.
     */
    private val usesBasicAuth = VelratoPrefs.AUTHTYPE_BASIC == authType.toString()
    private val installIdPrefsInteractor = InstallIdPrefsInteractor

    open val authType: AuthType
        get() {
            // The stored text is matched against each enum's toString; a missing or unknown value
            // falls back to AUTH_TYPE_NONE.
            val authType = VelratoAppBase.getPrefs().getString("profile.authtype", VelratoPrefs.AUTHTYPE_NONE)
            AuthType.values().forEach {
                if (it.toString() == authType) {
                    return it
                }
            }
            return AuthType.AUTH_TYPE_NONE
        }

    open fun getApiVersion(): Version = Version.V0

    /**
     * Delegates to getApiVersion, so subclasses may override either one.
     */
    open val version: Version
        get() = getApiVersion()

    open val email: String?
        /**
         * @return The email to use for login. Subclasses may override this to log in with another email.
         */
        get() = VelratoAppBase.getPrefs().getDecryptedString("profile.email")

    open val password: String?
        /**
         * @return The password to use for login. Subclasses may override this to log in with another password.
         */
        get() = VelratoAppBase.getPrefs().getDecryptedString("profile.password")

    final override fun readPath(): String {
        // Locale.ENGLISH keeps the version digits in ASCII on any device locale.
        return String.format(
            Locale.ENGLISH, "%s/api/v%d/",
            platformUrl.defaultDomainApi, version.versionNumber
        )
    }

    final override fun describe(): String {
        var uri = Uri.parse(super.describe())
        if (VelratoAppBase.getPrefs().getOrPutBoolean("dev.act_as_user", false)) {
            // Act-as-user mode appends the stored user id, or 0 when none is stored.
            val userid = VelratoAppBase.getPrefs().getOrPutInt("dev.act_as_user_id", 0)
            uri = uri.buildUpon().appendQueryParameter("act_as_user", userid.toString()).build()
        }
        if (isTestAccount || VelratoAppBase.getPrefs().getOrPutBoolean("dev.act_as_user", false)) {
            val urlAsString = uri.toString()
            // For test accounts or act-as-user mode, act_as_club is dropped by clearing the query
            // and re-adding every other name with its first value.
            if (urlAsString.contains("act_as_club", false)) {
                // Rebuild the query without the act_as_club parameter
                val parameterNames = uri.queryParameterNames
                val newUriBuilder = uri.buildUpon().clearQuery()
                for (parameterName in parameterNames) {
                    if (parameterName != "act_as_club") {
                        newUriBuilder.appendQueryParameter(parameterName, uri.getQueryParameter(parameterName))
                    }
                }
                uri = newUriBuilder.build()
            }
        }
        if (isTestAccount) {
            // Test accounts also send their stored club id, or -1 if none is stored.
            uri = uri.buildUpon().appendQueryParameter(
                "apple_test_club_id", "" + VelratoAppBase.getPrefs()
                    .getLong("test_account_club_id", -1L)
            ).build()
        }
        uri = uri.buildUpon().appendQueryParameter("api_key", "YOUR_API_KEY").build()

        val context = CommonInjector.getApplicationComponent().context()
        // The prefs flag, defaulting to the feature_enable_data_segregation resource, decides
        // whether the private club group id resource is appended.
        if (VelratoAppBase.getPrefs().getOrPutBoolean(
                "authtype.uses_data_segregation",
                context.getResources().getBoolean(R.bool.feature_enable_data_segregation)
            )
        ) {
            val privateClubGroupId = CommonInjector.getApplicationComponent().context().getResources()
                .getInteger(R.integer.data_segregation_private_club_group_id).toLong()
            uri = uri.buildUpon().appendQueryParameter("private_club_group_id", "" + privateClubGroupId).build()
        }
        return uri.toString()
    }

    final override fun prepareParams() {
        // Identification headers; the OS header reads like Android:33 for SDK level 33.
        addHeader("Content-Type", "application/json")
        addHeader("App-Version", VelratoAppBase.getInstance().getAppName())
        addHeader("App-Id", VelratoAppBase.getInstance().packageName)
        addHeader("App-PhoneModel", Build.MODEL)
        addHeader("App-OSVersion", "Android:" + Build.VERSION.SDK_INT)
        addHeader("App-InstallId", installIdPrefsInteractor.getInstallId())

        if (usesBasicAuth) {
            // Credentials come from the open email and password properties, joined as
            // email:password and Base64-encoded with NO_WRAP so the header stays on one line.
            val userCredentials = email + ":" + password
            val basicAuth = String.format("Basic %s", Base64.encodeToString(userCredentials.toByteArray(), Base64.NO_WRAP))
            addHeader("Authorization", basicAuth)
        }
    }
}
