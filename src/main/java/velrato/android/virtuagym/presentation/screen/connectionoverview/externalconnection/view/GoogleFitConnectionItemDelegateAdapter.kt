/*
 * Supplies a RecyclerView delegate that inflates and binds the Google Fit connection row.
 * createViewHolder passes the adapter's listener into each ViewHolder, so listener must be
 * assigned before the first holder is created. bindItem switches the row between a connected
 * layout, with a relative last-sync label, optional distance info and a disable button, and a
 * disconnected layout with a connect button. It then shows or hides a tip card based on the Google
 * Fit connection state and a stored preference, and routes taps on the buttons and the tip to the
 * Listener.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionListItemViewHolder
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.GoogleFitConnectionListItem
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_connections_google_fit_item.view.*

class GoogleFitConnectionItemDelegateAdapter @Inject constructor() : ViewTypeDelegateAdapter {

    lateinit var listener: Listener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_connections_google_fit_item, attachToRoot = false)
        // Tips are always enabled for holders created here.
        return ViewHolder(view, true, listener)
    }

    // Casts without checking, so this adapter must only be handed items of its own view type that
    // are ConnectionListItem instances.
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ViewHolder).bindItem(item as ConnectionListItem)
    }


    class ViewHolder(
            itemView: View,
            private val showTips: Boolean,
            private val listener: Listener
    ) : ConnectionListItemViewHolder(itemView) {
        override fun bindItem(item: ConnectionListItem) {
            super.bindItem(item)

            if (item.isEnabled) {
                itemView.layout_connected_checkmark.show()
                itemView.connection_subtitle.hide()
                itemView.connection_updated_at.show()
                // The label is empty when there is no timestamp, when it is zero or negative, or
                // when the has_coaching_features resource is true.
                itemView.connection_updated_at.text = item.lastSyncTimestamp?.let { lastSyncTimestamp ->
                    if (lastSyncTimestamp.toMillis() <= 0 ||
                            !item.isEnabled ||
                            itemView.context.resources.getBoolean(R.bool.has_coaching_features)) {
                        return@let ""
                    }

                    // The difference is absolute, so a timestamp slightly in the future also
                    // counts as recent; e.g. a sync 300 ms ago gives delta 300 and the formatted
                    // time becomes now minus 1300 ms.
                    val delta = Math.abs(System.currentTimeMillis() - lastSyncTimestamp.toMillis())
                    var copyTimestamp = lastSyncTimestamp.toMillis()
                    if (delta < 1000) {
                        // A second ago = very recent
                        copyTimestamp -= 1000
                    }

                    "${itemView.context.getString(R.string.updated)} ${DateFormatter().formatRelativeTime(
                            262144, Timestamp.fromMillis(copyTimestamp))}"
                } ?: ""

                // Distance info is only shown when the permission was not granted.
                if (item is GoogleFitConnectionListItem && item.isPermissionGranted) {
                    // Items that are not GoogleFitConnectionListItem always show the distance info
                    // while enabled.
                    hideDistanceInfo()
                } else {
                    itemView.connection_distance_info_icon.show()
                    itemView.connection_distance_info.show()
                }

                // Hide connect button
                itemView.connect_button.hide()

                // Show disable button
                itemView.disable_button.show()
                // Click handlers are set again on every bind because a recycled holder may have
                // shown a different state.
                itemView.disable_button.onClick {
                    listener.onDisableClicked()
                }
            } else {
                itemView.layout_connected_checkmark.hide()
                itemView.connection_updated_at.hide()
                itemView.connection_subtitle.show()
                hideDistanceInfo()

                // Show connect button
                itemView.disable_button.hide()
                itemView.connect_button.show()
                itemView.connect_button.onClick {
                    listener.onGoogleSignInClicked()
                }
            }

            // Null for any other item type, which keeps the tip card hidden below; the stored tip
            // flag defaults to true when it was never set.
            val tipDetails = (item as? GoogleFitConnectionListItem)?.let { googleItem ->
                GoogleFitConnectionListItem.TipDetails(
                        googleItem.googleFit.isConnected() &&
                                SharedHelpers.getBoolean(VelratoAppBase.Companion, "google_fit.tip_enabled", true)
                )
            }

            if (showTips && tipDetails?.isVisible == true) {
                itemView.device_tip_card.setContent(
                        itemView.resources.getString(tipDetails.titleRes),
                        itemView.resources.getString(tipDetails.descriptionRes),
                        object : TipCard.Listener {
                            override fun onTipCardClicked() {
                                listener.onTipClicked()
                            }
                        }
                )
                itemView.device_tip_card.setTipPosition(1, 1)
            } else {
                // The card has to be hidden explicitly because a recycled holder may still show it
                // from an earlier bind.
                itemView.device_tip_card.hide()
            }
        }

        /**
         * Shared by the permission-granted and disconnected cases.
         */
        private fun hideDistanceInfo() {
            itemView.connection_distance_info_icon.hide()
            itemView.connection_distance_info.hide()
        }
    }


    // Implemented by the owner of this adapter; each method is called from one of the row's click
    // handlers.
    interface Listener {

        fun onGoogleSignInClicked()

        fun onDisableClicked()

        fun onTipClicked()
    }
}
