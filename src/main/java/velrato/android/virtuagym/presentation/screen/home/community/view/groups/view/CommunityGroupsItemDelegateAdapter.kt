/*
 * Shows the user's joined groups as one RecyclerView row that hosts a JoinedGroupsCard.
 * createViewHolder inflates the row without attaching it to the parent. bindViewHolder then hands
 * the item's groups to the card's own adapter and redraws it.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.CommunityGroupsItem
import velrato.android.virtuagym.presentation.widget.card.group.JoinedGroupsCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class CommunityGroupsItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return GroupsJoinedViewHolder(
            parent.inflate(
                R.layout.view_holder_home_community_groups,
                false
            )
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // Both casts throw ClassCastException if this delegate is paired with another holder or
        // item type.
        val vh = holder as GroupsJoinedViewHolder
        val vi = item as CommunityGroupsItem

        val card = vh.itemView.findViewById<JoinedGroupsCard>(R.id.card)
        // toMutableList builds a new list, so the card's adapter never holds the item's own list.
        card.adapter.items = vi.groupItems.toMutableList()
        // A full refresh, since nothing diffs the old card contents against the new.
        card.adapter.notifyDataSetChanged()
    }

    inner class GroupsJoinedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            Injector.obtain(view)
        }
    }
}
