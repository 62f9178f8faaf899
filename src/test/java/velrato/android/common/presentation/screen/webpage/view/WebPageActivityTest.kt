/*
 * Starts the web page activity with a URL and a title in its intent. It then checks the address
 * the activity actually loaded, read from the WebView shadow's last loaded URL.
 */
package velrato.android.common.presentation.screen.webpage.view

import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@RunWith(RobolectricTestRunner::class)
class WebPageActivityTest {

    /** Job: show a portal page in the app; portal pages get the in_app=1 marker. */
    @Test
    fun opensPortalPageInApp() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebPageActivity::class.java)
            .putExtra(WebPageActivity.extraUrl, "https://club.fitnessportal.example/news?id=4")
            .putExtra(WebPageActivity.extraTitle, "News")
        // setup() takes the activity through create, start and resume, so the page load must have
        // been issued by the time it returns.
        val activity = Robolectric.buildActivity(WebPageActivity::class.java, intent).setup().get()

        val webView = activity.findViewById<WebView>(R.id.in_app_web_view)
        // The address already has a query, so the marker is appended with "&" after id=4.
        assertEquals("https://club.fitnessportal.example/news?id=4&in_app=1", shadowOf(webView).lastLoadedUrl)
    }
}
