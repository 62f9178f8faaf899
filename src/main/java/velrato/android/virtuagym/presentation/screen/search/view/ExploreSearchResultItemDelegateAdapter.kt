/*
 * Inflates and binds explore search result rows from an ExploreSearchListResultItem. Binding
 * stores the item and listener on the holder, then sets the image, its padding, the play and pro
 * markers, the title, the label and the subtitle. Each optional view is shown or hidden on every
 * bind, so a recycled row drops the previous row's state. The image comes from the holder's
 * injected ImageLoader, with a drawable chosen by type as placeholder.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ExploreSearchResultItemDelegateAdapter(val listener: ExploreSearchResultItemViewHolder.Listener) : ViewTypeDelegateAdapter {

    /**
     * The listener is not passed to the holder here; it is assigned on each bind instead.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflatedView = parent.inflate(R.layout.view_holder_explore_search_result_item, false)
        return ExploreSearchResultItemViewHolder(inflatedView)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ExploreSearchResultItemViewHolder
        holder.item = item as ExploreSearchListResultItem
        holder.listener = listener

        // The handler reads holder.item when tapped, so it reports whichever item was bound last.
        holder.itemView.findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            holder.listener?.onResultClick(holder.item)
        }

        // Placeholder while the remote image loads; types not listed, such as workouts, fall back
        // to the generic workout image.
        val icon = when (holder.item.itemType) {
            ExploreSearchListResultItem.ResultType.CLASS -> R.drawable.event_fallback_image
            ExploreSearchListResultItem.ResultType.ACTIVITY -> R.drawable.ic_activity_default
            ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_VOD -> R.drawable.vod_fallback_image
            ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_CLUB -> R.drawable.vod_fallback_image
            else -> R.drawable.workout_fallback_image
        }

        val padding: Int

        // For example, an ACTIVITY with a URL gets content_spacing padding and the activity icon
        // as placeholder, while a CLASS with a URL fills the view with no padding.
        if (holder.item.imageUrl.isNotEmpty()) {
            padding = if (holder.item.itemType == ExploreSearchListResultItem.ResultType.ACTIVITY) {
                holder.itemView.context.resources.getDimensionPixelSize(R.dimen.content_spacing)
            } else {
                0
            }

            val imageBuilder = holder.imageLoader.load(holder.item.imageUrl)
            imageBuilder.centerCrop()
            imageBuilder.placeholder(icon)
            imageBuilder.into(holder.itemView.findViewById<ImageView>(R.id.icon))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.icon).setImageDrawable(
                AppCompatResources.getDrawable(holder.itemView.context, R.drawable.ic_activity_default)
            )
            padding = 0
        }

        // Padding is applied on every path, so a view recycled from an ACTIVITY row loses its
        // inset.
        holder.itemView.findViewById<ImageView>(R.id.icon).setPadding(padding, padding, padding, padding)

        // Both video workout types get the play overlay; for example, VIDEO_WORKOUT_CLUB shows it
        // and CLASS hides it.
        if (listOf(
                        ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_VOD,
                        ExploreSearchListResultItem.ResultType.VIDEO_WORKOUT_CLUB
                ).contains(holder.item.itemType)) {
            holder.itemView.findViewById<ImageView>(R.id.play_icon_overlay).show()
            holder.itemView.findViewById<ImageView>(R.id.play_icon).show()
        } else {
            holder.itemView.findViewById<ImageView>(R.id.play_icon_overlay).hide()
            holder.itemView.findViewById<ImageView>(R.id.play_icon).hide()
        }

        if (holder.item.highlighted) {
            holder.itemView.findViewById<ImageView>(R.id.pro).show()
        } else {
            holder.itemView.findViewById<ImageView>(R.id.pro).hide()
        }

        holder.itemView.findViewById<TextView>(R.id.title).text = holder.item.title

        // An empty description hides the label instead of leaving a blank line; the subtitle below
        // follows the same rule.
        if (holder.item.description.isNotEmpty()) {
            holder.itemView.findViewById<BrandAwareTextView>(R.id.label).text = holder.item.description
            holder.itemView.findViewById<BrandAwareTextView>(R.id.label).show()
        } else {
            holder.itemView.findViewById<BrandAwareTextView>(R.id.label).hide()
        }

        if (holder.item.subtitle.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.subtitle).text = holder.item.subtitle
            holder.itemView.findViewById<TextView>(R.id.subtitle).show()
        } else {
            holder.itemView.findViewById<TextView>(R.id.subtitle).hide()
        }
    }
}
