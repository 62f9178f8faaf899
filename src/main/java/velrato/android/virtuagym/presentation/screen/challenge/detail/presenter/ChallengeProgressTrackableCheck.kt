/*
 * Answers, as a suspending check, whether the challenge detail screen may track this challenge
 * with the progress tracker. The checks run cheapest first, so the repository is queried only for
 * non-step challenges in clubs that have the tracker enabled.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import velrato.android.virtuagym.domain.model.challenge.Challenge

internal class ChallengeProgressTrackableCheck(
    private val challengeType: String,
    private val presenter: ChallengeDetailPresenter
) : suspend () -> Boolean {

    override suspend fun invoke(): Boolean {
        // Step challenges are never tracked through the progress tracker.
        if (challengeType == Challenge.Type.STEPS.technicalName) {
            return false
        }
        if (!presenter.clubFeatures.isProgressTrackerEnabled()) {
            return false
        }
        // Trackable only if a body metric definition shares the challenge type's technical name.
        return presenter.bodyMetricDefinitionRepository.getByType(challengeType) != null
    }
}
