/*
 * Decides, without suspending, whether a challenge can be tracked by steps. Each condition returns
 * false as soon as it fails, so the club's activity calendar flag is read only for step challenges
 * of users without coaching features, and the coaching check overrides the calendar.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import velrato.android.virtuagym.domain.model.challenge.Challenge

internal class ChallengeStepTrackableCheck(
    private val presenter: ChallengeDetailPresenter,
    private val challengeType: String
) : () -> Boolean {

    /**
     * True only for step challenges, for users without coaching, in clubs with the activity
     * calendar.
     */
    override fun invoke(): Boolean {
        if (challengeType != Challenge.Type.STEPS.technicalName) {
            // Not a step challenge
            return false
        }
        // Users with coaching features get no step tracking here, even with the calendar enabled.
        if (presenter.userDetails.hasCoachingFeatures) {
            return false
        }
        // Requires the activity calendar
        return presenter.clubFeatures.isActivityCalendarEnabled()
    }
}
