package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.view.View

/**
 * One button with two roles, chosen by whether the password field is visible.
 */
internal class CmaAccessSignUpOrPasswordResetClickAction(
    private val activity: CmaAccessActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // A visible password field leads to the sign-up screen; otherwise to password reset.
        activity.apply { if (presenter.view.isPasswordVisible()) presenter.view.showSignUpScreen() else presenter.navigator.openPasswordReset() }
    }
}
