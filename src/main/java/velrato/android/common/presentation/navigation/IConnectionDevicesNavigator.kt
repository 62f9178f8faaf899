/*
 * Contract for opening the connection devices screen.
 */
package velrato.android.common.presentation.navigation

interface IConnectionDevicesNavigator {
    fun openConnectionDevices()
}
