/*
 * Holds the dependencies and the current target for an open Bluetooth device settings screen, with
 * no logic of its own in the shown code. Dagger fills the device models, bond interactor, user
 * details and NeoHealth devices through field injection after construction. The view and the
 * selected device are nullable and are set from outside.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import javax.inject.Inject

/**
 * The constructor takes no arguments; every lateinit field must be injected before use, or reading
 * it throws UninitializedPropertyAccessException.
 */
class OpenBluetoothDeviceSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var garminDevice: GarminDevice

    @Inject
    lateinit var myzoneDevice: MyzoneDevice

    @Inject
    lateinit var polarDevice: PolarDevice
    @Inject
    lateinit var otherDevice: OtherOpenBluetoothDevice

    @Inject
    lateinit var bondInteractor: BluetoothDeviceBondInteractor

    /**
     * Nullable so the presenter can exist before a screen attaches, and callers must handle the
     * case where none is set.
     */
    var view: View? = null

    /**
     * The device this settings screen acts on; null until a caller assigns one.
     */
    var device: BluetoothDevice? = null

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var neoHealthPulse: NeoHealthPulse

    @Inject
    lateinit var neoHealthBeat: NeoHealthBeat
}
