/*
 * Invoked on click. The navigator chooses the privacy statement address itself, unlike the club
 * span, which passes one in.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

/**
 * Click target for the privacy-policy span in the agreement text.
 */
internal class CmaCustomRegistrationPrivacyStatementSpanAction(val activity: CmaCustomRegistrationActivity) : () -> Unit {

    override fun invoke() {
        activity.presenter.navigator.openPrivacyStatementUrl()
    }
}
