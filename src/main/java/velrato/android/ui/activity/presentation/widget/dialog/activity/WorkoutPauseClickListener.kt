/*
 * Routes taps on the pause screen to WorkoutPause according to the action code given at
 * construction: the hand action starts, stops or resumes the countdown, and every other code ends
 * the pause.
 */
package velrato.android.ui.activity.presentation.widget.dialog.activity

import android.view.View

class WorkoutPauseClickListener (val pause: WorkoutPause, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ACTION_ON_HAND -> {
                // paused is true while the countdown runs, so a tap then stops it and otherwise
                // resumes it.
                if (!pause.started) {
                    pause.startCountdown()
                } else if (pause.paused) {
                    pause.stopCountdown()
                } else {
                    pause.resumeCountdown()
                }
            }

            ACTION_ON_SKIP -> {
                pause.countdown.remainingSeconds = 0
                pause.countdown.cancel()
                pause.hideWithFade()
            }

            else -> {
                // Zeroes the remaining time before cancelling and then fades the screen out;
                // ACTION_ON_LAYOUT takes this branch.
                pause.countdown.remainingSeconds = 0
                pause.countdown.cancel()
                pause.hideWithFade()
            }
        }
    }

    companion object {
        const val ACTION_ON_HAND: Int = 0
        const val ACTION_ON_SKIP: Int = 1
        const val ACTION_ON_LAYOUT: Int = 2
    }
}
