/*
 * Uses the same lookup as the club privacy span and differs only in the string resource. The
 * navigator's activity resolves that resource at click time.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Opens the club's terms address through the same openPrivacyStatement call that the privacy span
 * uses.
 */
internal class CmaCustomRegistrationClubTermsSpanAction(val activity: CmaCustomRegistrationActivity) : () -> Unit {

    override fun invoke() {
        val navigator = activity.presenter.navigator
        navigator.openPrivacyStatement(navigator.activity.getString(R.string.club_terms_and_conditions_url))
    }
}
