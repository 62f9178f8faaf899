/*
 * A RecyclerView adapter for the explore card's events. Diffing treats two items with the same
 * eventId as the same item. Each bound row shows the activity name and loads a background image
 * from activityTitle, or uses a fallback drawable, and passes clicks to the listener. Each row's
 * size is derived from the parent's width when its holder is created.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_event_explore_item.view.*

class EventExploreCardAdapter @Inject constructor() : ListAdapter<ScheduleEvent, RecyclerView.ViewHolder>(
    createDiffCallback<ScheduleEvent> { old, new -> old.eventId == new.eventId }
) {

    interface Listener {
        fun onEventClicked(event: ScheduleEvent)
    }

    @Inject
    lateinit var imageLoader: ImageLoader

    var listener: Listener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EventExploreItemViewHolder
        val item = getItem(position)
        // Uses the listener stored in the holder, which is the one the adapter held when that
        // holder was created.
        viewHolder.itemView.setOnClickListener { viewHolder.listener?.onEventClicked(item) }
        viewHolder.itemView.event_name.text = item.activityName

        // A null or empty activityTitle skips the loader and sets the fallback directly; the
        // loader also receives the same fallback.
        if (!item.activityTitle.isNullOrEmpty()) {
            SharedHelpers.loadImage(
                viewHolder.imageLoader,
                item.activityTitle,
                ImageQualityPath.SCHEDULE_STILL_600_600,
                R.drawable.event_fallback_image)
                .into(viewHolder.itemView.background_picture)
        } else {
            viewHolder.itemView.background_picture.setImageResource(R.drawable.event_fallback_image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = parent.inflate(R.layout.view_holder_event_explore_item, false)
        // Width is 42.5% of the parent's measured width and height is 1.4 times that, so a 1000 px
        // parent gives rows of 425 × 595 px.
        itemView.layoutParams.width = (parent.measuredWidth * 0.425F).toInt()
        itemView.layoutParams.height = (itemView.layoutParams.width * 1.4f).toInt()
        return EventExploreItemViewHolder(itemView, listener, imageLoader)
    }

    companion object

    // Keeps the listener and imageLoader captured from the adapter at creation, for use in
    // onBindViewHolder.
    class EventExploreItemViewHolder(itemView: View, val listener: Listener?, val imageLoader: ImageLoader)
        : RecyclerView.ViewHolder(itemView)
}
