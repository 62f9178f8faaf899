/*
 * The check runs on every click, so the branch follows the view's state at tap time; only the
 * activity is held, and the presenter is read anew each time.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.view.View

/**
 * One button with two roles, chosen by whether there is forgot-password info to show.
 */
internal class CmaAccessForgotPasswordClickAction(
    private val activity: CmaAccessActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // With forgot-password info, that info is shown first; otherwise password reset opens.
        activity.apply { if (presenter.view.hasForgotPasswordInfo()) presenter.view.showForgotPasswordInfo() else presenter.navigator.openPasswordReset() }
    }
}
