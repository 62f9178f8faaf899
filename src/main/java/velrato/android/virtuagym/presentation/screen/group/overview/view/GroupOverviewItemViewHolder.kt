/*
 * Holds a group card view and the item it was last bound to. item is lateinit and valid only after
 * bindViewHolder sets it. The init block injects the image loader and bus from the view's
 * component, so each holder is ready as soon as it is created.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import javax.inject.Inject

class GroupOverviewItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var item: GroupOverviewItem
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var groupOverviewBus: GroupOverviewBus

    companion object {
        const val viewType = 0
    }

    init {
        Injector.viewComponent(view).inject(this)
    }
}
