/*
 * Predicate that decides whether a challenge can be tracked through logged activities. A KCAL
 * challenge with no activity ids still counts, but only if the club's activity calendar is
 * enabled.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import velrato.android.virtuagym.domain.model.challenge.Challenge

/**
 * The type string is passed in separately from the challenge and compared against the technical
 * names of three challenge types.
 */
internal class ChallengeActivityTrackableCheck(
    private val challengeType: String,
    private val challenge: Challenge,
    private val presenter: ChallengeDetailPresenter
) : () -> Boolean {

    /**
     * True only when the challenge can be tracked by activity and the club has the activity
     * calendar.
     */
    override fun invoke(): Boolean {
        // Calorie, weightlifting, cardio or activity-bound challenges
        val isTrackable = challengeType == Challenge.Type.KCAL.technicalName ||
                challengeType == Challenge.Type.WEIGHTLIFTING.technicalName ||
                challengeType == Challenge.Type.CARDIO_ALL.technicalName ||
                challenge.activityIds.isNotEmpty()

        // ...but needs the activity calendar
        return isTrackable && presenter.clubFeatures.isActivityCalendarEnabled()
    }
}
