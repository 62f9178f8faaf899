/*
 * Holds a "clear recent" row and forwards a tap on its text to the Listener given at construction.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ExploreSearchClearRecentItemViewHolder(
    view: View,
    val listener: Listener
) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onClick()
    }

    /**
     * Attaches a new click handler on every bind, replacing the one a recycled holder already had.
     */
    fun bind() {
        itemView.findViewById<BrandAwareTextView>(R.id.clear_recent_text).onClick {
            listener.onClick()
        }
    }
}
