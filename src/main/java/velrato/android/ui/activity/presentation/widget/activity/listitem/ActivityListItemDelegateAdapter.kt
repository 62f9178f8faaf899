/*
 * Delegate adapter that inflates the shared activity list row layout and hands holder creation and
 * binding to an ActivityListItemViewHolderBuilder. Creation can narrow the row to part of the
 * parent's width. Binding casts the item to the builder's item type and the holder to the
 * builder's holder interface.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ActivityListItemDelegateAdapter<Item : ActivityListItem>(private val viewHolderBuilder: ActivityListItemViewHolderBuilder<Item>) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.view_holder_activity_list_item, parent, false)

        // The reduced width is 72.5% of the parent's measured width, so 1000 px gives 725 px.
        if (viewHolderBuilder.useReducedWidth) {
            itemView.layoutParams.width = (parent.measuredWidth * .725f).toInt()
        }

        // The builder must return an object that is a RecyclerView.ViewHolder, or this cast
        // throws.
        return viewHolderBuilder.createViewHolder(itemView) as RecyclerView.ViewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: ListItem) {
        // Because of erasure, this cast checks only ActivityListItem. A wrong subtype would fail
        // later, inside bind.
        val activityItem = item as Item
        (viewHolder as ActivityListItemViewHolderBuilder.IActivityListItemViewHolder)
            .bind(activityItem)
    }

}
