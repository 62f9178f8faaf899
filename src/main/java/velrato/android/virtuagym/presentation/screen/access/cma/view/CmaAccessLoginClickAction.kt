/*
 * Ignores the clicked view; the presenter is reached through the activity on each click rather
 * than kept here.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.view.View

/**
 * Click handler that hands the login button tap to the presenter.
 */
internal class CmaAccessLoginClickAction(
    private val activity: CmaAccessActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.presenter.onLoginClicked()
    }
}
