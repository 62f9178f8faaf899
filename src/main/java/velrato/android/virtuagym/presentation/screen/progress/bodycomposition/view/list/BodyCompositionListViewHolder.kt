package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem

/**
 * View holder for a single item in a list of body composition values.
 */
class BodyCompositionListViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * The adapter creates only one kind of row, so this is the sole view type.
         */
        const val VIEW_TYPE = 0
    }
    interface Listener {
        fun onItemClick(item: BodyCompositionListItem)
    }

    /**
     * Set in onBindViewHolder before any click listener can read it; reading it earlier throws.
     */
    lateinit var item: BodyCompositionListItem

}
