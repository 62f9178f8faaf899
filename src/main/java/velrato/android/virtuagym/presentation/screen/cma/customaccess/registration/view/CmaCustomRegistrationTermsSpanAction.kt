/*
 * Invoked on click. It goes through the activity's presenter to the navigator, which picks the
 * terms address itself.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

/**
 * Click target for the terms-and-conditions span in the agreement text.
 */
internal class CmaCustomRegistrationTermsSpanAction(val activity: CmaCustomRegistrationActivity) : () -> Unit {

    override fun invoke() {
        activity.presenter.navigator.openTermsAndConditions()
    }
}
