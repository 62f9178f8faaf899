/*
 * Success step after joining a challenge. It records the join analytics event with parameters
 * built from the presenter's challenge, then asks the presenter to fetch the challenge details
 * again.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import velrato.android.common.data.analytics.AnalyticsEvent

internal class ChallengeJoinedFollowUp(
    private val presenter: ChallengeDetailPresenter
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The join is tracked before the details reload starts.
        presenter.analyticsInteractor.trackActionWithParameters(
                AnalyticsEvent.ACTION_JOINED_CHALLENGE,
                presenter.buildAnalyticsParameters(presenter.challenge)
        )
        // Reloads with no initial delay and forces a reload, so the joined state is refreshed.
        presenter.getChallengeDetails(true, false)
    }
}
