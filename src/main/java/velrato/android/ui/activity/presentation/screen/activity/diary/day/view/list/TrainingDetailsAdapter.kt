/*
 * Shows a diary day's mixed list of single activities, linked-activity groups and an add button.
 * Creation and binding are delegated by view type to three delegate adapters registered in init.
 * Each ListItem reports the view type that picks its delegate. setActionMode and clearActionMode
 * change the current items in place and then notify the RecyclerView, so items must already hold
 * the shown list before either is called.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem.ActionMode
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.TrainingDetailsLinkedActivitiesDelegateAdapter

class TrainingDetailsAdapter(
    builder: TrainingDetailsActivityItemViewHolderBuilder,
    listeners: ActivityDiaryDayLinkedActivitiesListeners<ActivityDiaryDayItem, LinkedActivitiesDiaryDayListItem>,
    addButtonClickListener: TrainingDetailsButtonDelegateAdapter.OnTrainingDetailsButtonClickedListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Maps view types 1, 2 and 3 to their delegates; any other type finds no entry and get returns
     * null.
     */
    private val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>()

    var items: List<ListItem> = ArrayList()

    /**
     * Sets the mode on every item and flags those whose index lies in the inclusive range
     * firstItemPosition..lastItemPosition. Single activities become selected and linked groups
     * collapsed. With range 2..4 on a six-item list, positions 2, 3 and 4 are flagged and 0, 1 and
     * 5 are cleared. Every position is notified, not only the range, because all items change
     * mode.
     */
    fun setActionMode(actionMode: ActionMode, firstItemPosition: Int, lastItemPosition: Int) {
        items.forEachIndexed { position, item ->
            if (item is ActivityDiaryDayItem) {
                item.actionMode = actionMode
                item.isSelected = position in (firstItemPosition..lastItemPosition)
            }
            if (item is LinkedActivitiesDiaryDayListItem) {
                item.actionMode = actionMode
                item.isCollapsed = position in (firstItemPosition..lastItemPosition)
            }
            if (item is TrainingDetailsButtonListItem) {
                item.actionMode = actionMode
            }

            // Any mode other than REORDER or SELECT, such as DEFAULT, is reported as leaving
            // action mode.
            val changeAction = when (actionMode) {
                ActionMode.REORDER -> ActivityDiaryDayItemChangeInfo.ChangeAction.ENTER_ACTION_MODE_REORDER
                ActionMode.SELECT -> ActivityDiaryDayItemChangeInfo.ChangeAction.ENTER_ACTION_MODE_SELECT
                else -> ActivityDiaryDayItemChangeInfo.ChangeAction.EXIT_ACTION_MODE
            }

            notifyItemChanged(position, changeAction)
        }
    }

    /**
     * Returns single and linked items to DEFAULT with no selection or collapse, then posts one
     * full data-set change instead of per-item notifications.
     */
    fun clearActionMode() {
        items.forEach { item ->
            if (item is ActivityDiaryDayItem) {
                item.actionMode = ActionMode.DEFAULT
                item.isSelected = false
            }
            if (item is LinkedActivitiesDiaryDayListItem) {
                item.actionMode = ActionMode.DEFAULT
                item.isCollapsed = false
            }
        }

        notifyDataSetChanged()
    }

    init {
        // Keys are the view types returned by the list items
        delegateAdapters.put(1, TrainingDetailsDelegateAdapter(builder))
        delegateAdapters.put(2, TrainingDetailsLinkedActivitiesDelegateAdapter(builder, listeners))
        delegateAdapters.put(3, TrainingDetailsButtonDelegateAdapter(addButtonClickListener))
    }

    override fun getItemViewType(position: Int): Int {
        return this.items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = delegateAdapters.get(viewType)
        // For an unregistered view type, delegate is null and the cast to a non-null ViewHolder
        // throws.
        return delegate?.createViewHolder(parent) as RecyclerView.ViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val delegate = delegateAdapters.get(getItemViewType(position))
        // Unlike creation, an unknown type here is skipped and the holder stays unbound.
        delegate?.bindViewHolder(holder, this.items[position])
    }

    override fun getItemCount(): Int = items.size
}
