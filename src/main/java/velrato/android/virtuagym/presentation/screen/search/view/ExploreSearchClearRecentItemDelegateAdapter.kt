/*
 * Builds and binds the "clear recent" row of the explore search list: createViewHolder inflates
 * the row layout and gives the shared listener to a new holder, and bindViewHolder only wires the
 * click.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ExploreSearchClearRecentItemDelegateAdapter(val listener: ExploreSearchClearRecentItemViewHolder.Listener) : ViewTypeDelegateAdapter {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflatedView = parent.inflate(R.layout.view_holder_explore_search_clear_recent_item, false)
        return ExploreSearchClearRecentItemViewHolder(inflatedView, listener)
    }

    /**
     * The item is not read because the row shows no data; the cast assumes this delegate only
     * binds holders it created.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ExploreSearchClearRecentItemViewHolder).bind()
    }
}
