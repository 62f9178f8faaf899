/*
 * The URL is read from resources at click time through the navigator's activity, so it follows
 * that activity's current configuration, and is then passed to openPrivacyStatement.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Opens the club's privacy statement, whose URL comes from a string resource.
 */
internal class CmaAccessClubPrivacyStatementSpanAction(
    private val activity: CmaAccessActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.presenter.navigator.openPrivacyStatement(activity.presenter.navigator.activity.getString(R.string.club_privacy_statement_url))
    }
}
