/*
 * Opens the supported devices web page when that row is clicked, reading the address from a string
 * resource through the activity's resources and handing it to the activity's external action
 * handler.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import velrato.android.virtuagym.pro.jongpersonaltraining.R

class SupportedDevicesClickListener(
    val activity: ConnectionOverviewActivity
) : ConnectionSupportedDevicesItemDelegateAdapter.Listener {
    /**
     * The url comes from a string resource, so each build can point to its own page.
     */
    override fun onSupportedDevicesClicked() {
        activity.externalActionHandler.openWebUrl(activity.resources.getString(R.string.supported_devices_url))
    }
}
