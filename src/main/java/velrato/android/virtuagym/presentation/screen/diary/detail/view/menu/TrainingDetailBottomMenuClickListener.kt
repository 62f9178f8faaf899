/*
 * Dispatches each bottom menu click, by item id, to one method of the listener held by the
 * presenter.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view.menu

import android.view.MenuItem
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Routes bottom menu clicks to menuListener, which must be assigned before the first click or the
 * lateinit access throws.
 */
class TrainingDetailBottomMenuClickListener(
        private val presenter: TrainingDetailBottomMenuPresenter
) : BottomMenu.OnMenuItemClickedListener {

    /**
     * The listener is read from the presenter on every click rather than stored here, so a
     * listener assigned later still receives the clicks.
     */
    override fun onMenuItemClicked(menuItem: MenuItem) {
        // Ids not listed here are ignored.
        when (menuItem.itemId) {

            R.id.menu_delete -> presenter.menuListener.onDeleteClicked()
            R.id.unlink -> presenter.menuListener.onUnlinkClicked()
            R.id.menu_move -> presenter.menuListener.onMoveClicked()
            R.id.link -> presenter.menuListener.onLinkClicked()
            R.id.menu_duplicate -> presenter.menuListener.onDuplicateClicked()
            R.id.mark_undone -> presenter.menuListener.onMarkUndoneClicked()
            R.id.mark_done -> presenter.menuListener.onMarkDoneClicked()
        }
    }
}
