/*
 * Handles taps on Bluetooth device rows. requestLocationPermissionIfNeeded asks for fine location
 * and, once it is granted, navigateToDevice picks the settings screen for the device. The view
 * field must be assigned before a permission request can complete, because a denial calls it.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.device.presenter

import android.Manifest
import android.content.Context
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.NeoHealthBus
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.device.model.ConnectionDeviceOverviewModel
import javax.inject.Inject

/**
 * The Bluetooth device part of the connections overview: opens a device's settings screen, after
 * asking for the location permission that Bluetooth scanning needs.
 */
class NeoHealthConnectionOverviewPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var deviceOverviewModel: ConnectionDeviceOverviewModel
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var navigatorExternalDevices: NavigatorExternalDevices
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var neoHealthBus: NeoHealthBus
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var context: Context

    /**
     * Not injected; it must be set by the owner, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: ConnectionOverviewPresenter.View

    /**
     * NeoHealth devices have their own settings screens; any other strap opens the generic
     * Bluetooth device settings for its model.
     */
    fun navigateToDevice(device: BluetoothDevice) {
        val model = device.model
        // A device without a model cannot open the model-based screen, so it falls back to the
        // device settings, like devices whose isNeoHealthDevice() is true.
        if (device.isNeoHealthDevice() || model == null) {
            navigator.openDeviceSettings(device)
        } else {
            navigator.openBluetoothDeviceSettings(model)
        }
    }

    /**
     * Opens the device once the location permission is granted; a denial shows the empty state
     * that explains why the permission is needed.
     */
    fun requestLocationPermissionIfNeeded(item: BluetoothDeviceConnectionListItem) {
        // The callback opens the device only when every requested permission is granted; here the
        // only requested permission is ACCESS_FINE_LOCATION.
        permissionRequester.requestPermissionsWithCallback({ result ->
            if (result.allGranted()) {
                navigateToDevice(item.device)
            } else {
                view.showEmptyState()
            }
        }, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    }
}
