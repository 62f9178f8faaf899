/*
 * Shows a RecyclerView list of connection items, each row with an image, a name and an optional
 * subtitle, and passes row taps to the Listener. onBindViewHolder reads `items` by position and
 * fills the recycled row views. Each ViewHolder injects its own PrimaryColor when it is built, and
 * bind code uses it to tint the image. Subtitle text comes from getSubtitleText, which shows
 * either a labelled relative sync time or a fallback resource string.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.devices.list

import android.content.res.Resources
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_active_connection_item.view.*

/**
 *  An adapter showing a list of active connections.
 */
public class ActiveConnectionsAdapter(val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Both getItemCount and onBindViewHolder read this list by position, and assigning a new list
    // here triggers no rebind by itself.
    public var items: List<ConnectionListItem> = listOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).apply {
            val item = items[position]

            itemView.connection_image.setImageResource(item.getImageResId())

            // set colour to primary if the device is an unlisted device
            val bluetoothDeviceConnectionListItem = item as? BluetoothDeviceConnectionListItem
            if (bluetoothDeviceConnectionListItem?.device?.model == BluetoothDevice.Model.OTHER_DEVICES) {
                // SRC_ATOP keeps the drawable's shape and paints its opaque pixels with the
                // primary colour.
                itemView.connection_image.setColorFilter(primaryColor.color, PorterDuff.Mode.SRC_ATOP)
            } else {
                // Holders are recycled, so the filter must be cleared here, or a row last bound to
                // an OTHER_DEVICES item would keep its tint.
                itemView.connection_image.colorFilter = null
            }
            itemView.connection_name.text = item.name
            // For non neo health device, hide the subtitle
            if (item is BluetoothDeviceConnectionListItem && item.device.isNeoHealthDevice()) {
                // This is called on every bind because a recycled row may have been hidden by an
                // earlier bind.
                itemView.connection_subtitle.show()
                try {
                    itemView.connection_subtitle.text = getSubtitleText(item)
                } catch (ex: Resources.NotFoundException) {
                    // A failed string lookup leaves the subtitle visible but empty.
                    itemView.connection_subtitle.text = null
                }
            } else {
                itemView.connection_subtitle.hide()
            }
            // The listener is set again on each bind so that a tap reports the item bound now, not
            // the one from before the holder was recycled.
            itemView.setOnClickListener {
                listener.onItemClick(item)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing false leaves the view unattached; RecyclerView attaches it itself.
        val inflatedView = parent.inflate(R.layout.view_holder_active_connection_item, false)
        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @Inject lateinit var primaryColor: PrimaryColor

        init {
            // Injection runs in init, so primaryColor is set before the holder's first bind reads
            // it.
            Injector.getViewComponent(itemView).injectActiveConnectionsViewHolder(this)
        }

        fun getSubtitleText(item: ConnectionListItem) : String {
            // The timestamp must be non-null and greater than zero in milliseconds. For example, a
            // timestamp of 0 goes to the else branch and shows the item's fallback subtitle
            // resource.
            return if (item.lastSyncTimestamp != null && item.lastSyncTimestamp!!.toMillis() > 0) {
                val lastSyncTitle = run {
                    // ONYX and ONYX_SE devices are labelled "last measured" instead of "last
                    // sync".
                    val isOnyx = (item is BluetoothDeviceConnectionListItem &&
                            (item.device.model == BluetoothDevice.Model.ONYX || item.device.model == BluetoothDevice.Model.ONYX_SE))

                    return@run if (isOnyx) {
                        itemView.resources.getString(R.string.last_measured)
                    } else {
                        itemView.resources.getString(R.string.last_sync)
                    }
                }
                "$lastSyncTitle: ${DateFormatter().formatRelativeTime(262144, item.lastSyncTimestamp!!)}"
            } else {
                itemView.context.getString(item.getSubtitleResId())
            }
        }
    }

    public interface Listener {
        /**
         * @param item the connection list item that was clicked
         */
        public fun onItemClick(item: ConnectionListItem)
    }
}
