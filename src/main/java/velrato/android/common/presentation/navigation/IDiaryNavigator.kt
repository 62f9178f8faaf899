/*
 * Single-method navigation contract used by diary screens.
 */
package velrato.android.common.presentation.navigation

/**
 * Navigation the diary screens need: back to the home screen.
 */
interface IDiaryNavigator {
    fun openHome()
}
