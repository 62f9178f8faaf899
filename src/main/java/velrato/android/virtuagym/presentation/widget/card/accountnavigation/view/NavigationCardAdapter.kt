/*
 * Binds a list of NavigationCardItem rows, one card layout per row, and forwards taps to a
 * Listener. Each bind resolves the title and subtitle from resources or custom text. It also
 * records the item on its holder, so the click handler reports the item currently bound.
 */
package velrato.android.virtuagym.presentation.widget.card.accountnavigation.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_navigation_card.view.*

class NavigationCardAdapter(private val listener: Listener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Assigning a new list makes no notify call here; the count and each bind read whatever list
    // is current.
    var items: List<NavigationCardItem> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_navigation_card, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        val viewHolder: ViewHolder = holder as ViewHolder
        val item = items[position]
        viewHolder.item = item

        viewHolder.itemView.icon.setImageResource(item.iconResId)
        // The title comes from the resource id first, then from non-empty custom text, then falls
        // back to "-". For example, a null titleResId with customTitle "" gives "-".
        val appearanceTitle = item.titleResId?.let {
            viewHolder.itemView.resources.getString(item.titleResId)
        } ?: item.customTitle?.takeIf(String::isNotEmpty) ?: "-"
        viewHolder.itemView.title_view.text = appearanceTitle
        // A subtitle resource id wins over custom text. With neither, the view is hidden so a
        // recycled row does not keep an old subtitle.
        if (item.subtitleResId != null) {
            viewHolder.itemView.subtitle_view.setText(item.subtitleResId)
            viewHolder.itemView.subtitle_view.show()
        } else if(!item.customSubtitle.isNullOrEmpty()) {
            viewHolder.itemView.subtitle_view.text = item.customSubtitle
            viewHolder.itemView.subtitle_view.show()
        } else {
            viewHolder.itemView.subtitle_view.hide()
        }

        // The handler reads viewHolder.item at click time, so after the holder is recycled it
        // reports the newly bound item.
        viewHolder.itemView.onClick {
            listener.onItemClick(viewHolder.item)
        }
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        lateinit var item: NavigationCardItem
    }

    interface Listener {
        fun onItemClick(item: NavigationCardItem)
    }
}
