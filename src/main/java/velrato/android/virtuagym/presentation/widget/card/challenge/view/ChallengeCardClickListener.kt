/*
 * Sends a tap on a challenge card to the challenge overview screen, choosing the route by the
 * action code fixed at construction. Codes 0 and 1 always use the navigator's standard overview
 * call with no query. Any other code does the same for users without coaching features. For
 * coaching users it instead builds the intent itself to open the overview in history mode.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.view

import android.content.Intent
import android.view.View

import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity

internal class ChallengeCardClickListener(
    private val card: ChallengeCard,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> card.presenter.navigator.openChallengeOverview(null)
            1 -> card.presenter.navigator.openChallengeOverview(null)
            else -> {
                val coachChallengeOverview = card.presenter.userDetails.hasCoachingFeatures()
                if (coachChallengeOverview) {
                    // Opens the challenge overview in history mode
                    val navigator = card.presenter.navigator
                    // The intent is built by hand rather than through openChallengeOverview,
                    // because only this path adds the history-mode flag and the push-in-from-right
                    // transition.
                    val intent = Intent(navigator.activity, ChallengeOverviewActivity::class.java)
                    intent.putExtra("extra_prefilled_query", null as String?)
                    intent.putExtra("ENABLE_HISTORY_MODE", true)
                    navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                } else {
                    card.presenter.navigator.openChallengeOverview(null)
                }
            }
        }
    }
}
