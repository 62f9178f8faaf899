/*
 * Holds the display flags and listeners for activity rows and creates the view holder that reads
 * them. Callers set the public fields, then call createViewHolder for each row view. Subclasses
 * can override it to return a different holder. The default holder receives this builder through a
 * cast to its ActivityListItem form.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
open class ActivityListItemViewHolderBuilder<Item : ActivityListItem> {

    interface IActivityListItemViewHolder {
        fun bind(item: ActivityListItem)
    }

    public var showCheckBox: Boolean = false
    public var showCard: Boolean = false
    public var isMovable: Boolean = false
    /** Items are shown at about three quarters of the list's width, e.g. in a horizontal list. */
    public var useReducedWidth: Boolean = false
    public var onItemClickedListener: OnItemClickedListener<Item>? = null
    public var checkBoxChangedListener: OnCheckBoxChangedListener<Item>? = null

    interface OnItemClickedListener<Item : ActivityListItem> {
        fun onItemClicked(item: Item)
    }

    interface OnCheckBoxChangedListener<Item : ActivityListItem> {
        fun onCheckBoxChanged(item: Item, isChecked: Boolean)
    }

    open fun createViewHolder(itemView: View): IActivityListItemViewHolder {
        return ActivityListItemViewHolder(itemView, this as ActivityListItemViewHolderBuilder<ActivityListItem>)
    }

    companion object
}
