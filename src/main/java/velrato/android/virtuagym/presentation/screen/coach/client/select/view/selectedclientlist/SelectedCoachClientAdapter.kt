/*
 * Shows selected coach clients as rows with a name and a round thumbnail, and reports row taps to
 * a listener. Rows come from the public items list rather than the ListAdapter's submitted list,
 * so callers change items and notify the adapter themselves. Each created ViewHolder injects its
 * own image loader before any bind.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListItemDiffItemCallback
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class SelectedCoachClientAdapter(
    val listener: OnClickListener
): ListAdapter<CoachClientListItem, RecyclerView.ViewHolder>(
    CoachClientListItemDiffItemCallback()
) {

    val items = mutableListOf<CoachClientListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = parent.inflate(R.layout.view_holder_select_coach_client_item_layout, false)
        return ViewHolder(inflatedView, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds this ViewHolder type.
        val viewHolder = holder as ViewHolder
        // Reads from items, the list that getItemCount sizes, not from getItem.
        val item = items[position]

        viewHolder.item = item

        viewHolder.itemView.findViewById<TextView>(R.id.client_name).text = viewHolder.item.coachClient.fullName

        viewHolder.imageLoader
            .load(viewHolder.item.coachClient.pictureOrDefault(), ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)
            .centerCrop()
            .into(viewHolder.itemView.findViewById<RoundedImageView>(R.id.client_picture))

        // The listener reads viewHolder.item at click time, so after the holder is rebound it
        // reports the newly bound client, not the one from the first bind.
        viewHolder.itemView.setOnClickListener {
            viewHolder.listener.onItemClick(viewHolder.item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(itemView: View, val listener: OnClickListener): RecyclerView.ViewHolder(itemView){

        @Inject
        lateinit var imageLoader: ImageLoader

        lateinit var item: CoachClientListItem

        /**
         * Injection runs in the constructor, so imageLoader is set before onBindViewHolder first
         * uses it.
         */
        init {
            Injector.viewComponent(itemView).injectSelectedCoachClientViewHolder(this)
        }

        companion object {
            const val VIEW_TYPE: Int = 0
        }
    }

    interface OnClickListener {
        fun onItemClick(item: CoachClientListItem)
    }

}
