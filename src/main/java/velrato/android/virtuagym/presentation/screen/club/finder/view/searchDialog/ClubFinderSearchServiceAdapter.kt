/*
 * Binds each club service item to a row that shows its icon and a checkbox labelled with its name.
 * The icon loads through the row's image loader into a Picasso Target that ignores stale
 * callbacks. Checkbox toggles are published on ClubFinderBus.sOnServiceCheckChanged with the row's
 * adapter position. The adapter never changes item state itself; the dialog writes the toggles
 * back into the shared items.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderBus
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * services is mutable so the dialog can swap in a fetched list and then call notifyDataSetChanged.
 */
class ClubFinderSearchServiceAdapter(var services: List<ClubFinderSearchServiceItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        val itemViewHolder = viewHolder as ClubFinderSearchServiceItemViewHolder
        val serviceItem = services[position]
        // Views are recycled, so an earlier icon request may still complete into this holder.
        // The target is kept in the icon's tag so it stays reachable, and only the latest one applies.
        val target = object : Target {
            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                if (itemViewHolder.icon!!.tag !== this) return
                // A failed load hides the icon.
                itemViewHolder.icon!!.visibility = View.GONE
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                if (itemViewHolder.icon!!.tag !== this) return
                itemViewHolder.icon!!.setImageBitmap(bitmap)
                itemViewHolder.icon!!.setBackgroundResource(android.R.color.black)
            }
        }
        // The tag is set before the load starts because Picasso can deliver a memory-cached bitmap
        // synchronously inside into(), and that callback must already pass the tag check.
        itemViewHolder.icon!!.tag = target
        itemViewHolder.imageLoader.load(serviceItem.iconUrl).requestCreator.into(target)
        itemViewHolder.checkBox!!.text = serviceItem.name
        // The listener is removed before isChecked is restored, so rebinding a recycled row does
        // not publish a false change for the item it showed before.
        itemViewHolder.checkBox!!.setOnCheckedChangeListener(null)
        itemViewHolder.checkBox!!.isChecked = serviceItem.checked
        // adapterPosition is read at click time rather than captured at bind time, so the event
        // carries the row's current position.
        itemViewHolder.checkBox!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> ClubFinderBus.sOnServiceCheckChanged.onNext(itemViewHolder.ServiceCheckChanged(itemViewHolder.adapterPosition, isChecked)) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_club_service_item, parent, false)
        return ClubFinderSearchServiceItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return services.size
    }
}
