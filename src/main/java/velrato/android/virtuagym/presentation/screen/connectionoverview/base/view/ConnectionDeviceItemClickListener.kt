/*
 * Turns a click on a device card into one listener callback chosen by click type, passing the item
 * the holder holds at click time; a null listener drops the click.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.view.View

class ConnectionDeviceItemClickListener(
    val adapter: ConnectionDeviceItemDelegateAdapter,
    val holder: ConnectionDeviceItemDelegateAdapter.ViewHolder,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                adapter.listener?.onPrimaryButtonClicked(holder.item)
            }
            1 -> {
                adapter.listener?.onCardClicked(holder.item)
            }
            2 -> {
                adapter.listener?.onConnectClicked(holder.item)
            }
            else -> {
                // Any click type besides 0, 1 or 2 lands here.
                adapter.listener?.onSettingsClicked(holder.item)
            }
        }
    }
}
