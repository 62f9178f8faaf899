/*
 * Invoked as a plain function when the span is clicked. It reaches the navigator through the
 * registration activity's presenter, so that presenter must be injected first.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Opens the club's privacy statement, whose address comes from a string resource.
 */
internal class CmaCustomRegistrationClubPrivacyStatementSpanAction(val activity: CmaCustomRegistrationActivity) : () -> Unit {

    override fun invoke() {
        val navigator = activity.presenter.navigator
        // The string is resolved through the navigator's activity, so that activity must be alive
        // when the span is clicked.
        navigator.openPrivacyStatement(navigator.activity.getString(R.string.club_privacy_statement_url))
    }
}
