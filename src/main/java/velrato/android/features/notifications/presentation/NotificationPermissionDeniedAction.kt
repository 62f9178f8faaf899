/*
 * Callback run when the notification permission is refused. It records the result in the view
 * model state and advances the stored preference.
 */
package velrato.android.features.notifications.presentation

import velrato.android.common.VelratoAppBase

internal class NotificationPermissionDeniedAction(
    private val viewModel: NotificationPermissionViewModel,
) : (() -> Unit) {
    override fun invoke() {
        viewModel.setState(viewModel.getState().copy(permissionResult = "denied"))

        // A second denial means the user has denied the permission for good
        val currentPermissionString = VelratoAppBase.prefs.getString("notification_permission", "none")
        // A stored denied becomes permanently_denied; a missing value reads as none and becomes
        // denied.
        if (currentPermissionString == "denied") {
            VelratoAppBase.prefs.putString("notification_permission", "permanently_denied")
        } else {
            VelratoAppBase.prefs.putString("notification_permission", "denied")
        }
    }
}
