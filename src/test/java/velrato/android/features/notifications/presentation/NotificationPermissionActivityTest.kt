/*
 * Starts NotificationPermissionActivity fully and checks that its view model's permissionResult
 * starts as "none", and that a back press changes it to "skipped" and writes the same string to
 * the notification_permission preference.
 */
package velrato.android.features.notifications.presentation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import velrato.android.common.VelratoAppBase

/** The notification permission prompt after onboarding: backing out records the choice as skipped. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionActivityTest {

    @Test
    fun backingOutSkipsThePrompt() {
        val activity = Robolectric.buildActivity(NotificationPermissionActivity::class.java).setup().get()
        assertEquals("none", activity.viewModel.getState().permissionResult)
        activity.onBackPressed()
        assertEquals("skipped", activity.viewModel.getState().permissionResult)
        // The "none" default means a missing write would fail this assertion instead of passing
        // it.
        assertEquals("skipped", VelratoAppBase.prefs.getString("notification_permission", "none"))
    }
}
