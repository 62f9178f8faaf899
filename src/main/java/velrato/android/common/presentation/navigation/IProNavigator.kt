/*
 * Contract for opening the pro upsell or a pro screen, whose id may be null.
 */
package velrato.android.common.presentation.navigation

interface IProNavigator {

    fun openProUpsell()

    fun openProScreen(screenId: Int?)
}
