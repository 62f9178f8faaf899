/*
 * Shows a list of equipment entries in a RecyclerView, each as an image and a label. Items are
 * diffed by technicalName. On each bind, the item either gets a bundled kettlebell drawable or has
 * its picture fetched by the injected image loader, with that same drawable as the error fallback.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class ActivityDetailEquipmentAdapter @Inject constructor() :
    ListAdapter<ActivityDetailEquipmentItem, ActivityDetailEquipmentAdapter.ViewHolder>(createDiffCallback { oldItem, newItem -> oldItem.technicalName == newItem.technicalName }) {

    // Filled by field injection; it must be set before the first bind, because every item whose
    // name lacks the unknown prefix loads through it.
    @Inject
    lateinit var imageLoader: ImageLoader

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_activity_detail_equipment_item, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        if (item.technicalName.startsWith("unknown_key_")) {
            // unknown equipment keys get the fallback image
            holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(R.drawable.ic_kettlebell)
        } else {
            // The path is built from the name, so an item named rope loads
            // images/equipment/rope.jpg at the 600x600 quality path.
            imageLoader.load("images/equipment/${item.technicalName}.jpg", ImageQualityPath.ACTIVITY_EQUIPMENT_600_600).apply {
                setErrorResource(R.drawable.ic_kettlebell)
                centerCrop()
            }.into(holder.itemView.findViewById(R.id.image))
        }

        holder.itemView.findViewById<TextView>(R.id.label).text = item.name
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
