/*
 * Builds backend base URLs and OAuth client ids for each microservice, switching between
 * production and test with a useTest flag. The service's domain fills the %s in the host template,
 * and the URL then goes through BackendHost.resolve. Client ids come from the enum, or from
 * Android string resources for the app's own login.
 */
package velrato.android.networking.api

import android.content.res.Resources
import velrato.android.virtuagym.pro.jongpersonaltraining.R

object ApiResourcesMicroservices {

    /**
     * Each service holds its host segment, its production and test client ids, and its OAuth
     * scope; QR_CODE uses the same client id for both.
     */
    enum class ServiceType(
        val domain: String,
        val authClientId: String,
        val authClientIdTest: String,
        val authScope: String
    ) {
        QR_CODE(
            "qr-code",
            "QR_CODE_CLIENT_ID",
            "QR_CODE_CLIENT_ID",
            "qrcode"
        ),
        FITZONE(
            "fitzone",
            "FITZONE_CLIENT_ID",
            "FITZONE_TEST_CLIENT_ID",
            "fitzone"
        )
    }

    const val FITZONE_BASE_URL_SOCKET_PRODUCTION = "wss://heart.services.fitplatform.example/"
    /**
     * The test socket endpoint is the production one with a test/ path added.
     */
    const val FITZONE_BASE_URL_SOCKET_TEST = "${FITZONE_BASE_URL_SOCKET_PRODUCTION}test/"

    private const val BASE_URL_PRODUCTION = "https://%s.services.fitplatform.example/"
    private const val BASE_URL_TEST = "https://%s.dev-services.fitplatform.example/"

    fun getAuthBaseUrl(useTest: Boolean): String {
        val baseUrl = if (useTest) BASE_URL_TEST else BASE_URL_PRODUCTION
        // Auth uses the fixed iam segment instead of a ServiceType domain.
        return BackendHost.resolve(baseUrl.format("iam"))
    }

    fun getBaseUrl(serviceType: ServiceType, useTest: Boolean): String {
        val baseUrl = if (useTest) BASE_URL_TEST else BASE_URL_PRODUCTION
        return BackendHost.resolve(baseUrl.format(serviceType.domain))
    }

    fun getAuthClientId(serviceType: ServiceType, useTest: Boolean): String {
        return if (useTest) serviceType.authClientIdTest else serviceType.authClientId
    }

    fun getVgAuthClientId(resources: Resources, useTest: Boolean): String {
        val clientIdId = if (useTest) R.string.test_vg_oauth_client_id else R.string.vg_oauth_client_id
        return resources.getString(clientIdId)
    }
}
