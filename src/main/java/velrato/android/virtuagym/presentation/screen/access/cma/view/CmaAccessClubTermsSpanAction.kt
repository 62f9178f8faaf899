/*
 * On each invoke the terms URL is fetched from string resources through the navigator's activity
 * as it is at that moment, so a configuration change before the tap is reflected.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Opens the club's terms URL through the same openPrivacyStatement call used for privacy.
 */
internal class CmaAccessClubTermsSpanAction(
    private val activity: CmaAccessActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.presenter.navigator.openPrivacyStatement(activity.presenter.navigator.activity.getString(R.string.club_terms_and_conditions_url))
    }
}
