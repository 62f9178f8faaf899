/*
 * Tells the player controller to advance from the current playlist item unless that item is a rest
 * item.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityRestPlaylistItem

/**
 * Callback that advances the player when the remaining value changes. It skips rest items.
 */
internal class ActivityPlayerAdvanceAction(private val activity: ActivityPlayerActivity) : Function0<Unit> {

    override fun invoke() {
        // The playlist and controller are read from the player presenter on each call, not
        // captured when the action is created.
        activity.presenter.playerPresenter.apply {
            // Rest items are excluded, so this callback never advances past them.
            if (playlist.currentItem !is ActivityRestPlaylistItem) {
                activityPlayerController.advance()
            }
        }
    }
}
