/*
 * Each test builds its own OkHttp client around one shared token store. A login against the local
 * backend stores a refresh token, the test seeds the access token, and a single GET to a habits
 * endpoint exercises the interceptor, the authenticator and the refresher. The refresher reaches
 * the server through Retrofit variants that are filled in after it is built but before the client
 * is returned. Failures are counted in a field, so the fallback test can see whether the listener
 * fired.
 */
package velrato.android.networking.factory.interceptor

import android.content.Context
import backendstub.BackendStub
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.auth.AccessTokenV2Interactor
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.networking.api.auth.AuthV2ApiClient
import velrato.android.networking.api.auth.LoginRequestBody
import velrato.android.networking.api.auth.UserCredentials
import velrato.android.networking.factory.AuthFailedListener
import velrato.android.networking.factory.OkHttpClientFactory
import velrato.android.networking.factory.RetrofitFactory
import velrato.android.networking.factory.model.TokenRefreshInteractor
import java.util.Base64

/**
 * The v2 microservice token rules against the backend stand-in, with the client assembled as
 * RetrofitApiClient assembles it: the interceptor signs each request (refreshing a token that has
 * expired), the authenticator answers a 401 with a refresh and one retry, and when the refresh
 * fails the stored e-mail login is tried before the failure is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TokenRefreshTest {

    private lateinit var backend: BackendStub
    private lateinit var baseUrl: String
    /**
     * One token store is used by sign-in, by every client and by the assertions, so all of them
     * see the same tokens.
     */
    private val tokens = AccessTokenV2Interactor()
    /**
     * Counts onAuthFailed calls from the refresher.
     */
    private var authFailures = 0

    @Before
    fun setUp() {
        backend = BackendStub.start(0, null)
        // All service calls go under this path on the local backend; trimEnd keeps the joined URL
        // from getting a double slash.
        baseUrl = backend.baseUrl().trimEnd('/') + "/svc/services.platform.example/v2/"
        // Gives the global preferences a real SharedPreferences file for this run.
        VelratoAppBase.prefs = VelratoPrefs(
            RuntimeEnvironment.getApplication().getSharedPreferences("VirtuaGym.prefs", Context.MODE_PRIVATE))
    }

    @After
    fun tearDown() = backend.stop()

    private fun client(credentials: UserCredentials): OkHttpClient {
        val variants = RetrofitFactory.RetrofitVariants()
        // The refresher receives the variants while they are still empty; both are set below,
        // before any request is made.
        val refresher = TokenRefreshInteractor(object : AuthFailedListener {
            override fun onAuthFailed() { authFailures++ }
        }, tokens, credentials, variants)
        val authenticator = AccessTokenAuthenticator(tokens, refresher)
        val client = OkHttpClientFactory.newClientBuilder()
            .authenticator(authenticator)
            .addInterceptor(AccessTokenV2Interceptor(tokens, refresher))
            .build()
        fun retrofit(c: OkHttpClient) = Retrofit.Builder().client(c).baseUrl(baseUrl)
            .addConverterFactory(OkHttpClientFactory.createMoshiConverterFactory()).build()
        variants.primaryRetrofit = retrofit(client)
        // The secondary client has the authenticator but not the signing interceptor.
        variants.secondaryRetrofit = retrofit(OkHttpClientFactory.newClientBuilder().authenticator(authenticator).build())
        return client
    }

    /** Signs in once, storing a refresh token the server knows. */
    private fun signIn() {
        // Logs in with a plain client that has no interceptor, so the sign-in itself needs no
        // token.
        val result = OkHttpClientFactory.createRetrofit(baseUrl).create(AuthV2ApiClient::class.java)
            .login(LoginRequestBody(MEMBER, PASSWORD)).execute().body()!!
        tokens.setRefreshToken(result.refreshToken!!)
    }

    private fun get(client: OkHttpClient) =
        client.newCall(Request.Builder().url(baseUrl + "clubs/1/users/1/habits").build()).execute()

    /** A JWT whose exp lies an hour ahead, which the server does not know. */
    private fun unexpiredUnknownJwt(): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        // Only the payload matters: a header of "{}" and a dummy signature keep the token
        // well-formed, while the exp an hour ahead makes the client treat it as still valid and
        // send it.
        val payload = enc.encodeToString("""{"exp":${System.currentTimeMillis() / 1000 + 3600}}""".toByteArray())
        return enc.encodeToString("{}".toByteArray()) + ".$payload.sig"
    }

    @Test
    fun expiredTokenIsRefreshedBeforeTheRequest() {
        signIn()
        val oldRefresh = tokens.getRefreshToken()
        // Stored as the access token, this string counts as expired, so the interceptor refreshes
        // before sending.
        tokens.setAccessToken("expired")

        get(client(UserCredentials())).use { assertEquals(200, it.code) }

        assertNotEquals("expired", tokens.getAccessToken())
        // The refresh also replaces the refresh token.
        assertNotEquals(oldRefresh, tokens.getRefreshToken())
    }

    @Test
    fun unauthorizedAnswerIsRefreshedAndRetriedOnce() {
        signIn()
        val rejected = unexpiredUnknownJwt()
        tokens.setAccessToken(rejected)

        get(client(UserCredentials())).use {
            assertEquals(200, it.code)
            // The 200 comes from the retry; the first answer to the unknown token was 401.
            assertEquals(401, it.priorResponse!!.code)
        }
        assertNotEquals(rejected, tokens.getAccessToken())
    }

    @Test
    fun failedRefreshFallsBackToEmailLoginThenReportsFailure() {
        tokens.setAccessToken("expired")
        // Neither token works, so the refresh fails and the stored e-mail credentials are the only
        // way left.
        tokens.setRefreshToken("unknown")

        get(client(UserCredentials(MEMBER, PASSWORD))).use { assertEquals(200, it.code) }
        // With the right password the login succeeds and no failure is reported.
        assertEquals(0, authFailures)

        // The same dead tokens again, but now with a wrong password.
        tokens.setAccessToken("expired")
        tokens.setRefreshToken("unknown")
        get(client(UserCredentials(MEMBER, "wrong"))).use { assertEquals(401, it.code) }
        // The login fails too: the call ends in 401 and the listener has fired at least once.
        assertTrue(authFailures > 0)
    }

    companion object {
        const val MEMBER = "member@example.com"
        const val PASSWORD = "harbour-member"
    }
}
