/*
 * Dagger component at view scope that fills the @Inject fields of the device connection and
 * scanner UI classes. Each method takes an already built target and injects into it, so the target
 * must call its method itself. For example, the list ViewHolder calls
 * injectDeviceConnectionViewHolder from its init block to get its primaryColor.
 */
package velrato.android.features.devices.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ViewScope
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter
import velrato.android.features.devices.presentation.widget.bleScanner.BLEDeviceScannerDialog
import velrato.android.features.devices.presentation.widget.bleScanner.OnyxSeDeviceScannerDialog
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent

@ViewScope
@Component
interface ExternalDevicesViewComponent {

    fun injectDeviceConnectionViewHolder(target: DeviceConnectionListAdapter.ViewHolder)
    fun injectBleDeviceScannerDialog(target: BLEDeviceScannerDialog)
    fun injectOnyxSeDeviceScannerDialog(target: OnyxSeDeviceScannerDialog)
    fun injectFitzoneSelectionBottomSheetContent(target: FitzoneSelectionBottomSheetContent)
    fun injectDeviceConnectionBottomSheetContent(target: DeviceConnectionBottomSheetContent)
}
