/*
 * Creates and binds the group card views for the overview grid. Binding stores the
 * GroupOverviewItem on the holder and sets a click listener that emits that item on
 * GroupOverviewBus.sGroupOverviewItemClickedObservable, which the activity subscribes to while
 * resumed. It then fills in the title and shows the avatar.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class GroupOverviewItemDelegateAdapter : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_group_overview_item, false)

        return GroupOverviewItemViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as GroupOverviewItemViewHolder

        viewHolder.item = item as GroupOverviewItem
        // The listener reads viewHolder.item when the click happens, so a recycled holder emits
        // the item it was most recently bound to.
        val onClickListener = View.OnClickListener { GroupOverviewBus.sGroupOverviewItemClickedObservable.onNext(viewHolder.item) }
        viewHolder.itemView.setOnClickListener(onClickListener)

        val groupTitle = viewHolder.itemView.findViewById(R.id.group_title) as TextView
        groupTitle.text = viewHolder.item.name

        val avatar = viewHolder.item.avatar
        val avatarPlaceholder = R.drawable.placeholder_group

        // A non-empty avatar path is loaded at GROUP_CARD_485_485 quality with the group
        // placeholder. A null or empty path sets the placeholder drawable directly, so a recycled
        // view does not keep the previous group's image.
        if (!avatar.isNullOrEmpty()) {
            com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.loadImage(viewHolder.imageLoader, avatar, ImageQualityPath.GROUP_CARD_485_485, avatarPlaceholder).into(viewHolder.itemView.findViewById(R.id.group_avatar) as ImageView)
        } else {
            val context = viewHolder.itemView.context
            val placeholder = AppCompatResources.getDrawable(context, avatarPlaceholder)

            (viewHolder.itemView.findViewById(R.id.group_avatar) as ImageView).setImageDrawable(placeholder)
        }
    }
}
