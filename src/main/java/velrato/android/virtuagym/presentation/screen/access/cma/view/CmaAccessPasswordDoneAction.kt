/*
 * isRegistering is read when the action fires, so one instance serves both forms after the user
 * switches between login and registration.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

/**
 * The keyboard "done" action submits whichever form is active.
 */
internal class CmaAccessPasswordDoneAction(
    private val activity: CmaAccessActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.apply {
            // Routes to register or login according to the presenter's isRegistering flag.
            if (presenter.isRegistering) presenter.onRegisterClicked() else presenter.onLoginClicked()
        }
    }
}
