/*
 * Creates and binds the RecyclerView rows for connection items, reporting taps to an optional
 * Listener. onCreateViewHolder inflates the row layout. onBindViewHolder casts the holder and item
 * and calls the inner ViewHolder. That holder first lets the base holder set the image, name and
 * subtitle, then overrides the subtitle style and shows or hides the primary button, connect
 * button and settings text based on the item. Because holders are recycled, each branch sets
 * visibility and click handlers on every bind instead of relying on earlier state.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_holder_connections_item.view.*

class ConnectionDeviceItemDelegateAdapter @Inject constructor() : ViewTypeDelegateAdapter {

    @Inject
    lateinit var accentColor: AccentColor

    // Read when a tap happens, not at bind time, so a listener set later still receives clicks;
    // while it is null, taps do nothing.
    var listener: Listener? = null

    interface Listener {
        fun onConnectClicked(deviceModel: ConnectionListItem)
        fun onSettingsClicked(deviceModel: ConnectionListItem)
        fun onPrimaryButtonClicked(deviceModel: ConnectionListItem)
        fun onCardClicked(deviceModel: ConnectionListItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_holder_connections_item, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ViewHolder).bindItem(item as ConnectionListItem)
    }

    // Inner so that the click handlers can reach the adapter's listener and the bind can use its
    // accentColor.
    inner class ViewHolder(view: View)
    :ConnectionListItemViewHolder(view) {
        override fun bindItem(device: ConnectionListItem) {
            // Must run first: it stores the item field read below and sets the default subtitle,
            // which the enabled branch then replaces.
            super.bindItem(device)

            if (device.isEnabled) {
                itemView.ic_linked.visible()
                itemView.connection_subtitle.text = itemView.context.getString(R.string.device_linked)
                // setTextAppearance(int) exists only from API 23; older versions need the overload
                // that takes a Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.connection_subtitle.setTextAppearance(R.style.TextBody2_SemiBold)
                } else {
                    itemView.connection_subtitle.setTextAppearance(itemView.context, R.style.TextBody2_SemiBold)
                }
                itemView.connection_subtitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.green))
            } else {
                itemView.ic_linked.gone()
                itemView.connection_subtitle.text = itemView.context.getString(device.getSubtitleResId())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.connection_subtitle.setTextAppearance(R.style.TextBody2)
                } else {
                    itemView.connection_subtitle.setTextAppearance(itemView.context, R.style.TextBody2)
                }
                itemView.connection_subtitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.fg_text_secondary))
            }

            // item here is the same object as device, because the base bindItem assigned it.
            if (item.hasPrimaryButton()) {
                itemView.primary_button.visible()
                ContextCompat.getColor(itemView.context, R.color.white)
                itemView.primary_button.setText(item.getPrimaryButtonTextResId())
                itemView.primary_button.setOnClickListener { listener?.onPrimaryButtonClicked(device) }
            } else {
                itemView.primary_button.gone()
            }

            if (item.hasConnectButton()) {
                itemView.connect_button.visible()
                itemView.connect_button.setTextColor(accentColor.color)
                itemView.connect_button.setText(item.getConnectButtonTextResId())
                // The card's click handler is cleared so that a recycled card no longer reports
                // onCardClicked while the connect button is shown.
                itemView.connection_card.setOnClickListener(null)
                itemView.connect_button.setOnClickListener { listener?.onConnectClicked(device) }
                itemView.connect_button.isEnabled = true
                itemView.connect_button.refreshStyle()
                itemView.connect_button.visible()
            } else {
                itemView.connect_button.gone()
                itemView.connection_card.setOnClickListener { listener?.onCardClicked(device) }
            }

            // The settings text is shown only for enabled items, but its click handler is set
            // either way.
            itemView.connection_settings_text.visibility = if (item.isEnabled) View.VISIBLE else View.GONE
            itemView.connection_settings_text.setOnClickListener { listener?.onSettingsClicked(device) }
        }
    }
}
