/*
 * Immutable screen state: the permission outcome string plus three user flags, fixed when the
 * activity starts.
 */
package velrato.android.features.notifications.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class NotificationPermissionState(
    val permissionResult: String,
    val isInFoodApp: Boolean,
    val isUserPro: Boolean,
    val isInClub: Boolean,
) {
    companion object
}
