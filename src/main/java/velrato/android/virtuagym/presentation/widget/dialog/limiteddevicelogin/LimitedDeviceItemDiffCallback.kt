/*
 * Tells DiffUtil how to match install entries across list updates, keyed only on installGuid, for
 * LimitedDeviceItemAdapter.
 */
package velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin

import androidx.recyclerview.widget.DiffUtil

import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel

class LimitedDeviceItemDiffCallback : DiffUtil.ItemCallback<InstallAvailableForSwapJsonModel>() {

    override fun areItemsTheSame(
        oldItem: InstallAvailableForSwapJsonModel,
        newItem: InstallAvailableForSwapJsonModel,
    ): Boolean {
        return oldItem.installGuid == newItem.installGuid
    }

    override fun areContentsTheSame(
        oldItem: InstallAvailableForSwapJsonModel,
        newItem: InstallAvailableForSwapJsonModel,
    ): Boolean {
        // Contents count as equal whenever the guids match, so an entry whose guid is unchanged is
        // never rebound.
        return oldItem.installGuid == newItem.installGuid
    }
}
