/*
 * Player control contract with stop, reset and an activity-finished callback.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

interface ActivityPlayer {
    fun stop()
    fun reset()

    interface OnActivityFinishedListener {
        fun onActivityFinished()
    }
}
