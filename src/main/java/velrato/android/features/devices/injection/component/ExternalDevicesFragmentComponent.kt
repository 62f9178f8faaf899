/*
 * Declares member injection for DeviceConnectionBottomSheetFragment; the implementing component
 * fills the injected fields of the fragment passed in.
 */
package velrato.android.features.devices.injection.component

import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetFragment

/**
 * The device screens' fragment injections; the app's fragment component implements it.
 */
interface ExternalDevicesFragmentComponent {
    fun inject(fragment: DeviceConnectionBottomSheetFragment)
}
