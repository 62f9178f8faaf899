/*
 * Sends the current-user request through an ApiClient wired by hand from the common injector's
 * component, against a BackendStub server that is either running or stopped. No credentials are
 * stored in this test, and the running stub answers 401, while the stopped one cannot be reached
 * at all. The app's static prefs then show whether the failure was marked as an account error.
 */
package velrato.android.common.data.api

import backendstub.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.errorhandling.ApiErrorHandler
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestGet
import velrato.android.common.injection.CommonInjector

/**
 * The monolith client's answers: a refused sign-in becomes an HttpError and marks the account
 * error that logs the user out; an unreachable server becomes the 599 timeout error.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientErrorsTest {

    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = BackendStub.start(0, null)
        System.setProperty("backend.url", backend.baseUrl())
    }

    @After
    fun tearDown() {
        backend.stop()
        System.clearProperty("backend.url")
    }

    private fun send(): HttpError {
        val component = CommonInjector.applicationComponent
        // The client's collaborators are set as properties, each one before sendRequest is called.
        val client = ApiClient().apply {
            resourceRetriever = component.resourceRetriever()
            apiErrorHandler = ApiErrorHandler()
            actAsOtherAccountProvider = ActAsOtherAccountProvider()
        }
        val request = UserCurrentApiRequestGet(component.appPackage())
        // Rx wraps a failing Throwable that is not an Exception in a RuntimeException.
        val failure = runCatching { client.sendRequest(request).toBlocking().value() }.exceptionOrNull()
        // Unwraps either form of the error, and if the request succeeds or fails with anything
        // else, the cast throws and the test fails.
        return (failure as? HttpError ?: failure?.cause) as HttpError
    }

    @Test
    fun refusedSignInIsAnAccountError() {
        assertFalse(VelratoAppBase.prefs.isAccountError)

        val error = send()

        assertEquals(401, error.httpResponse.statusCode)
        assertTrue(VelratoAppBase.prefs.isAccountError)
    }

    @Test
    fun unreachableServerIsATimeoutError() {
        // Stopping the stub first leaves backend.url pointing at a closed port.
        backend.stop()

        val error = send()

        assertEquals(599, error.httpResponse.statusCode)
        assertFalse(VelratoAppBase.prefs.isAccountError)
    }
}
