/*
 * Renders SearchGroupsItem rows in a RecyclerView and reports taps through SearchGroupsBus.
 * onCreateViewHolder inflates one row layout, and each ViewHolder injects its own image loader
 * when it is constructed. onBindViewHolder then fills the row from items and stores the item on
 * the holder. The fragment replaces or extends items and sends the matching change notifications.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.group.view

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_search_group_item.view.*
import javax.inject.Inject

class SearchGroupsItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val viewType = 0
    }

    /**
     * Mutable so that appendItems can add to it in place; getItemCount and onBindViewHolder read
     * it directly.
     */
    var items: MutableList<SearchGroupsItem> = arrayListOf()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ViewHolder instances.
        holder as ViewHolder
        val viewHolder = holder

        val item = items[position]
        viewHolder.item = item

        // A null or empty URL skips the loader and shows the placeholder directly; a failed load
        // falls back to the same placeholder.
        if (!item.imageUrl.isNullOrEmpty()) {
            viewHolder.imageLoader.load(item.imageUrl, ImageQualityPath.SEARCH_GROUPS_ITEM_120_120)
                    .centerCrop()
                    .setErrorResource(viewHolder.item.placeholderResId)
                    .into(viewHolder.itemView.image)
        } else {
            viewHolder.itemView.image.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.context, viewHolder.item.placeholderResId))
        }

        if (viewHolder.item.joined) {
            viewHolder.itemView.joined_view.visible()
        } else {
            viewHolder.itemView.joined_view.gone()
        }

        viewHolder.itemView.title.text = viewHolder.item.name

        // The listener reads viewHolder.item at tap time, so a recycled holder emits the item that
        // was last bound to it.
        viewHolder.itemView.setOnClickListener {
            SearchGroupsBus.groupItems.onNext(viewHolder.item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_search_group_item, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var groupsBus: SearchGroupsBus


        lateinit var item: SearchGroupsItem

        init {
            // Injection happens once, when the holder is created, not on each bind.
            Injector.viewComponent(view).injectSearchGroupsItemViewHolder(this)
        }
    }
}
