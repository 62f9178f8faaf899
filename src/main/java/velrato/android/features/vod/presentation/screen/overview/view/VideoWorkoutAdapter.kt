/*
 * Adapter that shows video workout cards in a RecyclerView and compares items by equality through
 * createDiffCallback. onCreateViewHolder inflates the card and, for any Size other than DEFAULT,
 * narrows it to a fraction of the parent's measured width. onBindViewHolder stores the item on the
 * holder, loads its thumbnail or a fallback drawable, toggles the pro icon, sets the texts and
 * routes card clicks to the listener.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class VideoWorkoutAdapter(
    val size: Size,
    val listener: VideoWorkoutViewHolder.Listener
) : ListAdapter<VideoWorkoutListItem, RecyclerView.ViewHolder>(createDiffCallback { oldItem, newItem -> oldItem == newItem }) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only VideoWorkoutViewHolder and no
        // view types are declared.
        val viewHolder = holder as VideoWorkoutViewHolder
        val item = getItem(position)
        // Holders are reused, so the item is stored here and the click handler reads it, reporting
        // the item bound last.
        viewHolder.itemWorkout = item

        // A blank URL skips the loader and shows the fallback directly; the same drawable also
        // covers failed loads.
        if (item.thumbUrl.isNotBlank()) {
            viewHolder.imageLoader.load(item.thumbUrl)
                .centerCrop()
                .setErrorResource(R.drawable.vod_fallback_image)
                .into(viewHolder.imageView)
        } else {
            viewHolder.imageView.setImageDrawable(AppCompatResources.getDrawable(viewHolder.itemView.context, R.drawable.vod_fallback_image))
        }

        // Both branches are needed because a recycled holder keeps the visibility from its
        // previous item.
        if (viewHolder.itemWorkout.highlighted) {
            viewHolder.proIcon.show()
        } else {
            viewHolder.proIcon.hide()
        }

        viewHolder.nameView.text = viewHolder.itemWorkout.title
        viewHolder.subtitleView.text = viewHolder.itemWorkout.subtitle

        viewHolder.cardView.setOnClick {
            viewHolder.listener.onItemClicked(viewHolder.itemWorkout)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_video_on_demand_video, false)

        // For example, COMPACT in a parent measured at 1000 px gives a 725 px wide card; DEFAULT
        // keeps the layout's own width.
        if (size != Size.DEFAULT) {
            val parentWidth = parent.measuredWidth.toFloat()
            view.layoutParams.width = (parentWidth * size.factor).toInt()
        }
        return VideoWorkoutViewHolder(view, listener)
    }

    enum class Size(val factor: Float) {
        DEFAULT(1f),
        COMPACT(.725f)
    }
}
