/*
 * Holds a header row's view, the listener for its action text and the ExploreSearchListHeaderItem
 * last bound to it, and runs the view component's injection on construction.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListHeaderItem

class ExploreSearchHeaderItemViewHolder(
    view: View,
    val listener: Listener
) : RecyclerView.ViewHolder(view) {

    /**
     * Set by the delegate's bindViewHolder; reading it before the first bind throws.
     */
    lateinit var item: ExploreSearchListHeaderItem

    interface Listener {
        fun onHeaderClick(headerType: ExploreSearchListHeaderItem.HeaderType)
    }

    companion object {
        const val defaultType = 0
    }

    init {
        Injector.viewComponent(view).injectExploreSearchHeaderItemViewHolder(this)
    }
}
