/*
 * Holds the views of an event row and the click listener passed in by its delegate. Its
 * ImageLoader is field-injected in init, so imageLoader is set before the delegate binds the row.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import javax.inject.Inject

class ScheduleEventItemViewHolder(v: View, val listener: EventItemListener) : RecyclerView.ViewHolder(v) {

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        Injector.viewComponent(v).injectScheduleEventItemViewHolder(this)
    }

    /**
     * The delegate calls this with the bound item when the row is tapped.
     */
    interface EventItemListener {
        fun onItemClicked(item: ScheduleEventItem)
    }
}
