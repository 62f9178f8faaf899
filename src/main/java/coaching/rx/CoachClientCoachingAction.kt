package coaching.rx

import velrato.android.virtuagym.presentation.screen.coach.client.coaching.CoachClientCoachingFragment
import rx.functions.Action1

/**
 * Stops the refreshing of [CoachClientCoachingFragment]; mode 0 receives a success result,
 * any other mode an HTTP error.
 */
class CoachClientCoachingAction(val coachingFragment: CoachClientCoachingFragment, val mode: Int) : Action1<Any?> {

    override fun call(ob: Any?) {
        when (mode) {
            // Both branches stop refreshing, so the indicator ends whether the load succeeded or
            // failed.
            0 -> coachingFragment.stopRefreshing()

            else -> coachingFragment.stopRefreshing()
        }
    }
}
