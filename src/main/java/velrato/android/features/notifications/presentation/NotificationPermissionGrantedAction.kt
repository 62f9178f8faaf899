/*
 * Callback run when the notification permission is granted. It updates the view model state,
 * stores granted in preferences, and then calls the view model's granted hook.
 */
package velrato.android.features.notifications.presentation

import velrato.android.common.VelratoAppBase

internal class NotificationPermissionGrantedAction(
    private val viewModel: NotificationPermissionViewModel,
) : (() -> Unit)  {
    override fun invoke() {
        viewModel.setState(viewModel.getState().copy(permissionResult = "granted"))
        VelratoAppBase.prefs.putString("notification_permission", "granted")
        viewModel.onNotificationPermissionGranted.invoke()
    }
}
