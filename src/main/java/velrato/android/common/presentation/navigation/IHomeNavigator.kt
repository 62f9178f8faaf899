/*
 * Contract for navigating to the home screen.
 */
package velrato.android.common.presentation.navigation

interface IHomeNavigator {
    fun openHome()
}
