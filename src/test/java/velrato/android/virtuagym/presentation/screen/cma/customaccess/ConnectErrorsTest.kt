/*
 * Checks how CmaCustomAccessPresenter turns a failed HTTP response into ApiError values, using a
 * plain Application and a view that records the last list it receives. Known error types in the
 * body map to their constants and unknown ones to UNEXPECTED. The connect-allowed email error also
 * sets the club name. A body without errors falls back to the status message, and a null error or
 * an empty timeout body yields UNEXPECTED.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.http.HttpResponse
import velrato.android.common.domain.api.ApiError
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView

/** A failed response's body becomes the ApiErrors shown on the connect/registration screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConnectErrorsTest {

    /**
     * Holds the list from the latest showApiErrors call; each call replaces it.
     */
    private var shown: List<ApiError>? = null
    private val presenter = CmaCustomAccessPresenter().apply {
        accessView = AccessView()
        view = object : CmaCustomAccessPresenter.View {
            override fun showApiErrors(apiErrors: List<ApiError>) { shown = apiErrors }
        }
    }

    /**
     * Builds an HttpError for a PUT request; only status, message and body vary between tests.
     */
    private fun error(status: Int, message: String, body: String) =
        HttpError(HttpResponse(status, message, body, "PUT", "https://example/api/v1/user"))

    @Test
    fun errorTypesInTheBodyMapToApiErrors() {
        presenter.showConnectErrors(error(406, "Not Acceptable", """{"errors":[
            {"type":"email_in_use_connect_allowed","information":[{"value":"Harbour Gym"}]},
            {"type":"password_too_short"},
            {"type":"something_new"}]}"""))

        // The result keeps the order of the errors in the body, with the unknown type in its place
        // as UNEXPECTED.
        assertEquals(listOf(ApiError.EMAIL_IN_USE_CONNECT, ApiError.PASSWORD_TOO_SHORT, ApiError.UNEXPECTED), shown)
        assertEquals("Harbour Gym", presenter.clubName)
    }

    @Test
    fun bodyWithoutErrorsFallsBackToTheStatusMessage() {
        // With no errors array in the body, the status message is read as the error type.
        presenter.showConnectErrors(error(406, "email_in_use", "{}"))
        assertEquals(listOf(ApiError.EMAIL_IN_USE), shown)

        // A null error falls back to UNEXPECTED.
        presenter.showConnectErrors(null)
        assertEquals(listOf(ApiError.UNEXPECTED), shown)
    }

    @Test
    fun aTimeoutWithAnEmptyBodyShowsAnUnexpectedError() {
        // As HttpRequester reports a request that timed out: status 599 and no body.
        presenter.showConnectErrors(error(599, "timeout", ""))
        assertEquals(listOf(ApiError.UNEXPECTED), shown)
    }
}
