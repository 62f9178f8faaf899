/*
 * Holds a search result row's view, the item and listener that its delegate sets on bind, and the
 * ImageLoader the delegate uses to load the row image.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem
import javax.inject.Inject

class ExploreSearchResultItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var item: ExploreSearchListResultItem
    var listener: Listener? = null

    /**
     * Filled by the component injection in init, before any bind reads it.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    interface Listener {
        fun onResultClick(item: ExploreSearchListResultItem)
    }

    companion object {
        const val defaultType = 0
    }

    init {
        Injector.viewComponent(view).injectExploreSearchResultItemViewHolder(this)
    }
}
