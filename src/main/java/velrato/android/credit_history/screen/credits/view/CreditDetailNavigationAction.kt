/*
 * Exposes navigation to the credit detail screen as a plain no-argument function object that wraps
 * a NavController.
 */
package velrato.android.credit_history.screen.credits.view

import androidx.navigation.NavController
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel

internal class CreditDetailNavigationAction(
    private val navController: NavController,
) : () -> Unit {

    /**
     * The route is the DETAIL constant's name string, so renaming that constant changes the route
     * navigated to.
     */
    override fun invoke() =
        navController.navigate(
            route = CreditDetailViewModel.CreditScreen.DETAIL.name,
        )
}
