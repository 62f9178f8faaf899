/*
 * Controls the training-details bottom menu while diary items are selected. showBottomMenu stores
 * the menu and the screen's listener, installs a TrainingDetailBottomMenuClickListener built on
 * this presenter, and marks the menu visible. updateMenu then reads an ActivityDiaryDaySelector,
 * sets the link, unlink, mark-done and mark-undone items, writes the count title and rebuilds the
 * items. Screen actions are reported through TrainingDetailsMenuListener.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view.menu

import android.app.Activity
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.selection.Selectable
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.common.presentation.widget.menu.BottomMenuPresenter
import velrato.android.ui.activity.domain.model.activity.SelectionLinkableValidator
import velrato.android.ui.activity.extensions.flattenDiaryItems
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class TrainingDetailBottomMenuPresenter @Inject constructor() : BottomMenuPresenter() {

    @Inject
    lateinit var selectionLinkableValidator: SelectionLinkableValidator

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Being lateinit, reading this before showBottomMenu has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var menuListener: TrainingDetailsMenuListener

    /**
     * Binds the screen's bottom menu; its clicks go to the listener. The activity owns the menu.
     */
    fun showBottomMenu(bottomMenu: BottomMenu, activity: Activity, listener: TrainingDetailsMenuListener) {
        this.bottomMenu = bottomMenu
        menuListener = listener
        bottomMenu.listener = TrainingDetailBottomMenuClickListener(this)
        visible = true
    }

    fun updateMenu(selector: ActivityDiaryDaySelector) {
        val selectionCanBeLinked = SelectionLinkableValidator.canLinkActivities(ArrayList<Any>(selector.selectedItems))

        val selectionContainsLinkedActivities = SelectionLinkableValidator.hasNoLinkedActivities(ArrayList<Any>(selector.selectedItems))

        // When hasNoLinkedActivities returns true, link is hidden and unlink is shown enabled.
        // Otherwise unlink is hidden and link is shown, enabled only when canLinkActivities
        // returns true.
        if (selectionContainsLinkedActivities) {
            bottomMenu.menu.findItem(R.id.link).isVisible = false
            bottomMenu.menu.findItem(R.id.unlink).isEnabled = true
            bottomMenu.menu.findItem(R.id.unlink).isVisible = true
        } else if (selectionCanBeLinked) {
            bottomMenu.menu.findItem(R.id.link).isVisible = true
            bottomMenu.menu.findItem(R.id.link).isEnabled = true
            bottomMenu.menu.findItem(R.id.unlink).isVisible = false
        } else {
            bottomMenu.menu.findItem(R.id.link).isVisible = true
            bottomMenu.menu.findItem(R.id.link).isEnabled = false
            bottomMenu.menu.findItem(R.id.unlink).isVisible = false
        }
        val flatActivities = selector.selectedItems.flattenDiaryItems()

        var undoneActivities = false
        var doableActivities = false
        // The first flag is set by any item that is done or expanded but not recorded, and the
        // second by any item not done. For example, one done unrecorded item plus one open item
        // sets both.
        for (activity in flatActivities) {
            if (activity.isDone || activity.isExpanded) {
                if (!activity.isRecorded) {
                    undoneActivities = true
                }
            }
            if (!activity.isDone) {
                doableActivities = true
            }
        }

        // With both flags set only mark_done shows, and with only the first set only mark_undone
        // shows. Without the first flag both are hidden, whatever the second is.
        if (undoneActivities) {
            if (doableActivities) {
                bottomMenu.menu.findItem(R.id.mark_done).isVisible = true
                bottomMenu.menu.findItem(R.id.mark_undone).isVisible = false
            } else {
                bottomMenu.menu.findItem(R.id.mark_undone).isVisible = true
                bottomMenu.menu.findItem(R.id.mark_done).isVisible = false
            }
        } else {
            bottomMenu.menu.findItem(R.id.mark_undone).isVisible = false
            bottomMenu.menu.findItem(R.id.mark_done).isVisible = false
        }

        val amountSelected = selector.items.count { it is Selectable }
        val maxSelectable = selector.selectedItems.size

        // The plural form is chosen by amountSelected, the count of Selectable entries among all
        // selector items. The format arguments are the selected-item count and then
        // amountSelected.
        val title = resourceRetriever.getQuantityString(
                R.plurals.activities_selected,
                amountSelected,
                maxSelectable,
                amountSelected
        )

        bottomMenu.setTitle(title)

        bottomMenu.rebuildItems()
        bottomMenu.rebuildItems()
    }

    interface TrainingDetailsMenuListener {
        fun onMoveClicked()
        fun onDeleteClicked()
        fun onLinkClicked()
        fun onUnlinkClicked()
        fun onMarkUndoneClicked()
        fun onDuplicateClicked()
        fun onMarkDoneClicked()
    }
}
