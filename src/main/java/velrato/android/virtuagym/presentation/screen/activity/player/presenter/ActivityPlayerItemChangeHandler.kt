/*
 * Callback that receives the skip result for the next playlist item and then updates the view. It
 * may enable the play button, shows the change from the previous item to the next at the given
 * index, and asks the presenter to show the next item's controls.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlaylistItem

/**
 * Runs after the skip check for the new item, so the change is shown only once that result is
 * known.
 */
internal class ActivityPlayerItemChangeHandler(
    private val presenter: ActivityPlayerControlsPresenter,
    private val previousItem: ActivityPlaylistItem,
    private val nextItem: ActivityPlaylistItem,
    private val index: Int,
) : (Boolean) -> Unit {
    override fun invoke(canSkip: Boolean) {
        // The button is only ever enabled here, never disabled, so a false result leaves it as it
        // was.
        if (canSkip) {
            presenter.view.setPlayButtonEnabled(canSkip)
        }

        presenter.view.showItemChange(previousItem, nextItem, index)
        presenter.showItemControls(nextItem)
    }
}
