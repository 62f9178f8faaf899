/*
 * Builds HttpResponse values in which only the status and message vary, and checks how
 * HttpResponse and HttpError classify them.
 */
package velrato.android.common.data.api.errorhandling

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import velrato.android.common.data.http.HttpResponse

/** How status codes are classed: success, client error, not found, and the message shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HttpStatusRulesTest {

    private fun response(status: Int, message: String = "") = HttpResponse(status, message, "", "GET", "https://example/api")

    @Test
    fun statusCodesAreClassified() {
        // Success is 200 to 299 inclusive, and client error is 400 to 499.
        assertEquals(listOf(false, true, true, false), listOf(199, 200, 299, 300).map { response(it).isSuccessful })
        assertEquals(listOf(false, true, true, false), listOf(399, 400, 499, 500).map { HttpError(response(it)).isClientError() })
        // 420 counts as not found along with 404, while 410 does not.
        assertEquals(listOf(true, true, false), listOf(404, 420, 410).map { HttpError(response(it)).isNotFound })
    }

    @Test
    fun missingStatusMessageIsReplaced() {
        // With no status message given, errorMessage falls back to a fixed text, while a message
        // that is given comes back as message.
        assertEquals("No statusMessage in result", HttpError(response(500)).errorMessage)
        assertEquals("Gone", HttpError(response(410, "Gone")).message)
    }
}
