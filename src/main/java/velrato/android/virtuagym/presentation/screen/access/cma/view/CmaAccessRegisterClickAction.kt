/*
 * Ignores the clicked view and calls onRegisterClicked on whatever presenter the activity holds at
 * click time.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.view.View

/**
 * Click handler that hands the register button tap to the presenter.
 */
internal class CmaAccessRegisterClickAction(
    private val activity: CmaAccessActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.presenter.onRegisterClicked()
    }
}
