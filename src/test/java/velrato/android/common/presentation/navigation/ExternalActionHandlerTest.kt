/*
 * Calls the external action handler with the application context and reads back the activity it
 * started from Robolectric's shadow, as its action plus its data. The cases are: an app that is
 * not installed, which leads to a web listing or to a market link depending on whether the store
 * app's package is installed; an intent link whose app is missing, which falls back to its browser
 * fallback address; and an address with no scheme.
 */
package velrato.android.common.presentation.navigation

import android.content.Intent
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** External links: other apps, the store, links with a fallback, bare web addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExternalActionHandlerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val handler = ExternalActionHandler().apply { context = app }

    /**
     * Pops the next started activity, so each check sees only what was started since the previous
     * one. It is null when nothing was started.
     */
    private fun opened(): String? = shadowOf(app).nextStartedActivity?.let { "${it.action} ${it.dataString}" }

    @Test
    fun appNotInstalledOpensItsStoreListing() {
        handler.openApp("com.example.foodtracker")
        assertEquals("${Intent.ACTION_VIEW} https://play.google.com/store/apps/details?id=com.example.foodtracker", opened())

        // Once the store app's package is installed, the same call gives the market scheme instead
        // of the web listing.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        handler.openApp("com.example.foodtracker")
        assertEquals("${Intent.ACTION_VIEW} market://details?id=com.example.foodtracker", opened())
    }

    @Test
    fun intentLinkToMissingAppFallsBackToItsWebPage() {
        handler.openUrl("intent://open#Intent;scheme=foodtracker;package=com.example.foodtracker;" +
            "S.browser_fallback_url=https%3A%2F%2Ffood.example%2Fdiary;end")
        assertEquals("${Intent.ACTION_VIEW} https://food.example/diary", opened())
    }

    @Test
    fun webAddressWithoutSchemeOpensAsHttp() {
        handler.openWebUrl("club.example/timetable")
        assertEquals("${Intent.ACTION_VIEW} http://club.example/timetable", opened())
    }
}
