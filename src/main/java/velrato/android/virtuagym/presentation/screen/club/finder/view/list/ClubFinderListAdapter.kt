/*
 * Shows a list of club items with a single row layout and binds each position to its item.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ClubFinderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Replacing this list does not refresh the view by itself, so the caller has to notify the
     * adapter. An empty list shows no rows.
     */
    var items: List<ClubFinderListItem> = emptyList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ClubFinderListItemViewHolder
        val item = items[position]

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.view_holder_club_list_item, parent, false)

        return ClubFinderListItemViewHolder(itemView)
    }

    override fun getItemCount() = items.size
}
