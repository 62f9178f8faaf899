/*
 * Each tick rereads the remaining seconds from the presenter's challenge, so the tick argument
 * does not affect what is shown.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import android.text.format.DateUtils

/**
 * One tick of the last-day countdown: shows the time left as h:mm:ss, or ends the countdown.
 */
internal class ChallengeRemainingTimeTick(
    private val presenter: ChallengeDetailPresenter,
) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        val secondsRemaining = presenter.challenge.secondsRemaining()
        if (secondsRemaining < 1) {
            // Stops the countdown before the ended state is shown.
            presenter.cancelRemainingTimeCountdown()
            presenter.view.showChallengeEnded()
        } else {
            // Example: 3725 seconds left is shown as 1:02:05.
            presenter.view.showTimeRemaining(DateUtils.formatElapsedTime(secondsRemaining))
        }
    }
}
