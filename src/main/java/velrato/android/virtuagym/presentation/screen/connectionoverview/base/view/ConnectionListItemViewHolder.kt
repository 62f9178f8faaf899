/*
 * Base row holder that injects its own dependencies from the view and fills in the fields shared
 * by every connection row: image, name and subtitle. Subclasses call bindItem first and then style
 * the rest.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.graphics.PorterDuff
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.BluetoothDeviceConnectionListItem

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_holder_connections_item.view.*

abstract class ConnectionListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @Inject
    lateinit var primaryColor: PrimaryColor

    // Set by bindItem; reading it before the first bind throws.
    lateinit var item: ConnectionListItem

    init {
        // Runs in the constructor so that primaryColor is ready before any bind.
        Injector.getComponent(view).injectConnectionListItemViewHolder(this)
    }

    open fun bindItem(item: ConnectionListItem) {
        this.item = item

        itemView.connection_image.setImageResource(item.getImageResId())

        val model = (item as? BluetoothDeviceConnectionListItem)?.device?.model
        if (model == BluetoothDevice.Model.OTHER_DEVICES) {
            itemView.connection_image.setColorFilter(primaryColor.color, PorterDuff.Mode.SRC_ATOP)
        } else {
            // Cleared for other models because a recycled holder may still carry the tint from an
            // OTHER_DEVICES row.
            itemView.connection_image.setColorFilter(null)
        }

        itemView.connection_name.text = item.name
        itemView.connection_subtitle.setText(item.getSubtitleResId())
    }
}
