/*
 * Creates and binds the RecyclerView rows for user connections, and shows one of four layouts
 * depending on each row's connection state. createViewHolder inflates the row and hands the shared
 * listener to a new ViewHolder. bindViewHolder casts the holder and item and passes them on to
 * bindItem. bindItem shows or hides the loader, the error layout, the checkmark, the disconnect
 * button and the connect button. Clicks on the connect or disconnect button go back to the host
 * through Listener.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setDebouncedClickListener
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionListItemViewHolder
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.UserConnectionListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class UserConnectionItemDelegateAdapter @Inject constructor() : ViewTypeDelegateAdapter {

    /**
     * Must be assigned before the first createViewHolder call, or reading the lateinit throws.
     * Each holder captures the value it had at creation, so assigning it again later does not
     * reach holders that already exist.
     */
    lateinit var listener: Listener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_holder_connections_user_item, false), listener)
    }

    /**
     * Both casts assume this delegate only gets its own ViewHolder and a ConnectionListItem; any
     * other type throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as UserConnectionItemDelegateAdapter.ViewHolder).bindItem(item as ConnectionListItem)
    }

    class ViewHolder(itemView: View, val listener: Listener) : ConnectionListItemViewHolder(itemView) {

        /**
         * The state is read from this.item rather than from the parameter, so it must be a
         * UserConnectionListItem or the cast throws.
         */
        override fun bindItem(item: ConnectionListItem) {
            super.bindItem(item)

            // Every branch sets the visibility of all five views, because a recycled holder keeps
            // whatever a previous bind left visible. For example, a row rebound from CONNECTED to
            // LOADING must hide the checkmark and the disconnect button again.
            when ((this.item as UserConnectionListItem).connectionState) {
                UserConnectionListItem.ConnectionState.LOADING -> {
                    itemView.findViewById<BrandAwareLoader>(R.id.loader).visible()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_error).gone()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_connected_checkmark).gone()
                    itemView.findViewById<TextView>(R.id.disconnect_button).gone()
                    itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).gone()
                }
                UserConnectionListItem.ConnectionState.CONNECT -> {
                    itemView.findViewById<BrandAwareLoader>(R.id.loader).gone()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_error).gone()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_connected_checkmark).gone()
                    itemView.findViewById<TextView>(R.id.disconnect_button).gone()

                    itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).setText((this.item as UserConnectionListItem).buttonText)
                    itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).visible()
                    // The lambda reads this.item when the click happens, not at bind time, so
                    // after a rebind it reports the current item. The debounce interval is 2000.
                    itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).setDebouncedClickListener(2000) {
                        listener.onConnectClicked(this.item as UserConnectionListItem)
                    }
                }
                // A connected row shows the checkmark and a disconnect button that reports the
                // item through onDisconnectClicked.
                UserConnectionListItem.ConnectionState.CONNECTED -> {
                    itemView.findViewById<BrandAwareLoader>(R.id.loader).gone()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_error).gone()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_connected_checkmark).visible()
                    itemView.findViewById<TextView>(R.id.disconnect_button).visible()
                    itemView.findViewById<TextView>(R.id.disconnect_button).setDebouncedClickListener(2000) {
                        listener.onDisconnectClicked(this.item as UserConnectionListItem)
                    }
                    itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).gone()
                }
                // An error row shows only the error layout and sets no click handler in this
                // branch.
                UserConnectionListItem.ConnectionState.ERROR -> {
                    itemView.findViewById<BrandAwareLoader>(R.id.loader).gone()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_error).visible()
                    itemView.findViewById<ConstraintLayout>(R.id.layout_connected_checkmark).gone()
                    itemView.findViewById<TextView>(R.id.disconnect_button).gone()
                    itemView.findViewById<BrandAwareRoundedButton>(R.id.connect_button).gone()
                }
            }
        }
    }

    /**
     * Implemented by the host screen, which receives the clicked row's item.
     */
    interface Listener {
        fun onConnectClicked(item: UserConnectionListItem)

        fun onDisconnectClicked(item: UserConnectionListItem)
    }
}
