/*
 * Binds paged CoachClientListItem rows to views, showing the pro marks, picture and name, plus a
 * checkbox only when the adapter is selectable. Clicking a selectable row flips the item's
 * selected flag and its checkbox before notifying the listener, so selection lives on the item
 * objects rather than in the views. Each view holder injects its own image loader when it is
 * built. Rows are diffed with CoachClientListItemDiffItemCallback.
 */
package velrato.android.virtuagym.presentation.adapter.clientlist.view

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_coach_client_list_item.view.*
import javax.inject.Inject

class CoachClientListAdapter(
    val selectable: Boolean,
    private val itemClickListener: ItemClickListener
) : PagingDataAdapter<CoachClientListItem, CoachClientListAdapter.ViewHolder>(CoachClientListItemDiffItemCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for placeholder positions, and those rows are left unbound.
        getItem(position)?.let { item ->
            holder.item = item
            // INVISIBLE rather than GONE keeps the space of the pro marks for non-pro clients.
            holder.itemView.pro_circle.visibility =
                if (item.coachClient.isPro) View.VISIBLE else View.INVISIBLE
            holder.itemView.pro_badge.visibility =
                if (item.coachClient.isPro) View.VISIBLE else View.INVISIBLE

            SharedHelpers.loadImage(
                holder.imageLoader,
                holder.item.coachClient.pictureOrDefault(),
                ImageQualityPath.PROFILE_PICTURE_THUMB_220_220,
                R.drawable.ic_gender_neutral
            ).into(holder.itemView.client_picture)

            holder.itemView.client_name.text = holder.item.coachClient.fullName
            holder.itemView.checkbox.visibility = if (selectable) View.VISIBLE else View.GONE

            // Writes the checkbox only when it differs from the item, so a recycled view shows the
            // flag of its current item without a redundant write.
            if (holder.itemView.checkbox.isChecked != holder.item.selected) {
                holder.itemView.checkbox.isChecked = holder.item.selected
            }

            // The listener is set again on every bind and reads holder.item, so it acts on
            // whatever item the holder holds when the row is clicked.
            holder.itemView.setOnClickListener {
                // A selectable row is ticked or unticked first: the listener reads the new state.
                if (selectable) {
                    holder.item.selected = !holder.item.selected
                    holder.itemView.checkbox.isChecked = holder.item.selected
                }
                itemClickListener.onItemClicked(
                    holder.item
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachClientListAdapter.ViewHolder {
        val view = parent.inflate(
            R.layout.view_holder_coach_client_list_item,
            false
        )
        return ViewHolder(view, itemClickListener)
    }

    inner class ViewHolder(
        itemView: View,
        val listener: ItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        @Inject
        lateinit var imageLoader: ImageLoader
        lateinit var item: CoachClientListItem

        init {
            // Injection runs in the constructor, so imageLoader is set before onBindViewHolder
            // first uses it.
            Injector.getViewComponent(itemView).injectCoachClientListAdapterViewHolder(this)
        }
    }

    interface ItemClickListener {
        fun onItemClicked(item: CoachClientListItem)
        fun onItemLongClicked(item: CoachClientListItem)
    }
}
