/*
 * Opens the connection overview through the Navigator with the external-connections filter and
 * checks Google Fit's first-time connect flow. Tapping connect on the first row shows a disclosure
 * dialog; accepting it starts Google sign-in for a result. Sending back RESULT_CANCELED must leave
 * the stored flag false and the row offering connect rather than disable. Location and
 * activity-recognition permissions are granted up front.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem.ConnectionFilter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.presentation.screen.userlist.LoggedInMember
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Google Fit from the member's connection screen, with no Google account signed in: tapping connect shows the
 * disclosure, then asks for Google sign-in; when that comes back unfinished the connection stays off.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleFitConnectionTest {

    private val member = LoggedInMember()

    @After
    fun tearDown() = member.stop()

    @Test
    fun connectingAsksForGoogleSignInAndStaysOffWhenItFails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        // A bare activity hosts the Navigator; it only needs to record the intent that gets
        // started.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator().apply { activity = home }.openConnectionOverview(ConnectionFilter.EXTERNAL_CONNECTIONS)
        // Builds the overview from the exact intent the Navigator started, extras included.
        val screen = Robolectric.buildActivity(ConnectionOverviewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        val list = screen.findViewById<RecyclerView>(R.id.connection_list)!!
        // Lays the list out again on each call, so the returned row shows the latest binding after
        // a state change.
        fun googleFitRow(): View {
            list.measure(1080, 5000); list.layout(0, 0, 1080, 5000)
            return list.getChildAt(0)!!
        }
        assertEquals(screen.getString(R.string.google_fit_name), googleFitRow().findViewById<TextView>(R.id.connection_name)!!.text.toString())

        googleFitRow().findViewById<View>(R.id.connect_button)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_ok)!!.performClick()
        ShadowLooper.idleMainLooper()

        // The started-for-result record keeps both the intent and its request code.
        val signIn = shadowOf(screen).nextStartedActivityForResult
        assertEquals(26, signIn.requestCode)
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.component!!.className)

        // No Google account to sign in with: the sign-in screen comes back cancelled.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        // The default is true, so a missing key fails the check; only a stored false passes.
        assertFalse(VelratoAppBase.prefs.getBoolean("google_fit.connection_enabled", true))
        // Connect stays offered and disable stays hidden, so the row shows the connection as off.
        assertEquals(View.VISIBLE, googleFitRow().findViewById<View>(R.id.connect_button)!!.visibility)
        assertEquals(View.GONE, googleFitRow().findViewById<View>(R.id.disable_button)!!.visibility)
    }
}
