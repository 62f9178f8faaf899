/*
 * Binds user-list rows into RecyclerView holders. Each bind sets the avatar, name and online dot,
 * and wires a row click to push the bound item into UserListBus's shared subject. Each field is
 * set on every bind, in both branches, so a recycled holder never keeps values from an earlier
 * row.
 */
package velrato.android.virtuagym.presentation.screen.userlist.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class UserListItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The activity swaps or appends to this list and then sends the matching notify call itself.
     */
    var items = ArrayList<UserListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_user_search_item, parent, false)
        return UserListItemViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates UserListItemViewHolder.
        val itemViewHolder = viewHolder as UserListItemViewHolder

        val item = items[position]
        with (itemViewHolder) {
            this.item = item
            // The listener reads the holder's item when the click happens, so after recycling it
            // emits whichever row was bound last.
            itemView.findViewById<RelativeLayout>(R.id.root).setOnClickListener {
                UserListBus.userListItemClicked.onNext(this.item)
            }

            val imageUrl = item.imageId
            // TextUtils.isEmpty is true for null or a zero-length string, so either one takes the
            // cleared-image branch.
            if (!TextUtils.isEmpty(imageUrl)) {
                val imageRequest = imageLoader.load(imageUrl, ImageQualityPath.SEARCH_GROUPS_ITEM_120_120)
                imageRequest.centerCrop()
                val imageView: RoundedImageView = itemView.findViewById(R.id.image)
                imageRequest.into(imageView)
            } else {
                val imageView: AppCompatImageView = itemView.findViewById(R.id.image)
                // Clearing the drawable keeps a recycled view from showing the previous row's
                // avatar.
                imageView.setImageDrawable(null)
            }

            val usernameTextView: TextView = itemView.findViewById(R.id.username)
            usernameTextView.text = item.name

            val onlineCircleView: View = itemView.findViewById(R.id.online_circle)
            // GONE rather than INVISIBLE, so the dot takes no space for offline users.
            onlineCircleView.visibility = if (item.online) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun getItemCount() = items.size
}
