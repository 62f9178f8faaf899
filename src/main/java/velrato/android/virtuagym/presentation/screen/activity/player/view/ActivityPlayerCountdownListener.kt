/*
 * Drives the progress indicator during the pre-start countdown and starts the current playlist
 * item when the countdown finishes.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown

/**
 * Listener that turns countdown ticks into a progress value that falls toward zero.
 */
class ActivityPlayerCountdownListener(private val activity: ActivityPlayerActivity) : ActivityPlayerCountdown.Listener {

    /**
     * Nothing happens at the start; the first tick sets the style and the progress.
     */
    override fun onCountdownStarted() {}

    override fun onCountdownTick(total: Int, remaining: Int) {
        // The style is applied again on every tick, not once.
        activity.applyProgressStyle(2)
        // Percentage still remaining. For example, total 10 and remaining 4 gives (1 - 6/10) * 100
        // = 40. A total of 0 would make this NaN or infinite.
        activity.setProgress(activity, (1 - ((total - remaining) / total.toFloat())) * 100)
    }

    override fun onCountdownFinished() {
        activity.presenter.playerPresenter.playCurrentItem()
    }
}
