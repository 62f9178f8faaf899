/*
 * Runs the notification permission screen through setup and reads its view model's permission
 * result, which starts as "none". Backing out must set both that result and the
 * "notification_permission" preference to "skipped". Tapping the Allow button in the Compose
 * content must request POST_NOTIFICATIONS. The button is found by its text through the semantics
 * tree. Delivering a granted result must then store "granted" in both places.
 */
package velrato.android.features.notifications.presentation

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/** The notification permission prompt after onboarding: backing out records the choice as skipped. */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionActivityTest {

    @Test
    fun backingOutSkipsThePrompt() {
        val activity = Robolectric.buildActivity(NotificationPermissionActivity::class.java).setup().get()
        assertEquals("none", activity.viewModel.getState().permissionResult)
        activity.onBackPressed()
        assertEquals("skipped", activity.viewModel.getState().permissionResult)
        assertEquals("skipped", VelratoAppBase.prefs.getString("notification_permission", "none"))
    }

    /** Clicks the Compose node that shows [text] and can be clicked. */
    private fun tap(view: View, text: String): Boolean {
        // Searches depth first for a node whose text list holds exactly the given text and which
        // has a click action. It invokes that action and returns the action's result. any() stops
        // at the first match, and getOrElse gives nodes without text an empty list instead of
        // throwing.
        fun click(node: SemanticsNode): Boolean =
            if (node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } && SemanticsActions.OnClick in node.config) {
                node.config[SemanticsActions.OnClick].action!!.invoke()
            } else node.children.any(::click)
        // Descends through view groups until it reaches a Compose root and searches that root's
        // semantics tree. It returns false when no view matches, which is why the test asserts
        // true.
        return when (view) {
            is RootForTest -> click(view.semanticsOwner.rootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
            else -> false
        }
    }

    @Test
    fun allowAsksForTheNotificationPermission() {
        val activity = Robolectric.buildActivity(NotificationPermissionActivity::class.java).setup().get()
        // Notifications are switched off in the shadow manager before the tap, so the flow starts
        // from a not-yet-allowed state.
        shadowOf(activity.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        ShadowLooper.idleMainLooper()

        assertEquals(true, tap(activity.window.decorView, activity.getString(R.string.allow)))
        ShadowLooper.idleMainLooper()
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // The shadow only records the request, so the result is delivered by hand. The request
        // code 900 is passed as it stands.
        activity.onRequestPermissionsResult(900, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        assertEquals("granted", activity.viewModel.getState().permissionResult)
        assertEquals("granted", VelratoAppBase.prefs.getString("notification_permission", "none"))
    }
}
