/*
 * Shows a fixed list of body composition items as card rows. Each bind tints the row's circle with
 * the item colour and fills its description and value. Enabled items send card clicks to the
 * listener; disabled items lose the chevron, the card foreground and the click handler.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.extensions.tint
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Adapter that displays a list of body composition items.
 */
class BodyCompositionListAdapter(val items: List<BodyCompositionListItem>, val listener: BodyCompositionListViewHolder.Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_body_composition_list_item, parent, false)
        return BodyCompositionListViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns
        // BodyCompositionListViewHolder.
        holder as BodyCompositionListViewHolder
        // Set first: the click lambda reads holder.item when the click happens, so it reports the
        // item of the latest bind.
        holder.item = items[position]

        // mutate() keeps the tint on this row's drawable instead of the drawable state other rows
        // share.
        val circle = holder.itemView.findViewById<ImageView>(R.id.circle).background.mutate()
        circle.tint(holder.item.color)

        holder.itemView.findViewById<TextView>(R.id.description).text = holder.item.description
        holder.itemView.findViewById<TextView>(R.id.value).text = holder.item.valueText
        if (holder.item.enabled) {
            holder.itemView.findViewById<CardView>(R.id.root).setOnClickListener { holder.listener.onItemClick(holder.item) }
        } else {
            // Disabled rows drop the chevron, the foreground and the click listener, so the card
            // shows no click feedback.
            val chevron = holder.itemView.findViewById<ImageView>(R.id.chevron)
            UIExtensionsUtils.hide(chevron)
            holder.itemView.findViewById<CardView>(R.id.root).foreground = null
            holder.itemView.findViewById<CardView>(R.id.root).setOnClickListener(null)
        }
    }

}
