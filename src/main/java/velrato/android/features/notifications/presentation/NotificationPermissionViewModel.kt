/*
 * View model for the permission screen. It keeps the state in a MutableStateFlow held by
 * BaseViewModel and exposes the injected services for the screen to use. skip is its only action:
 * it updates the in-memory state and also saves the choice to shared prefs.
 */
package velrato.android.features.notifications.presentation

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.BaseViewModel
import velrato.android.common.presentation.navigation.IHomeNavigator
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.features.notifications.model.NotificationPermissionState
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class NotificationPermissionViewModel constructor(
    state: NotificationPermissionState,
    val context: Context,
    val accentColor: AccentColor,
    val permissionRequester: PermissionRequester,
    val proNavigator: IProNavigator,
    val homeNavigator: IHomeNavigator,
    val clubFeatures: ClubFeatures,
    val onNotificationPermissionGranted: () -> Unit = {},
) : BaseViewModel<NotificationPermissionState>(MutableStateFlow(state)) {

    // Example: "none" becomes "skipped" while the flags stay the same, and then "skipped" is
    // stored under the "notification_permission" key. Calling it again writes the same values
    // again.
    fun skip() {
        setState(getState().copy(permissionResult = "skipped"))
        VelratoAppBase.prefs.putString("notification_permission", "skipped")
    }
}
