/*
 * Overrides the JStyle module's decoder, model and bus with their GO versions, so a service built
 * from this module gets all three.
 */
package velrato.android.features.devices.injection.module

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus

/**
 * GO variant of the JStyle service settings, supplying the GO decoder, model and bus.
 */
class NeoHealthGoServiceModule : JStyleServiceModule() {

    /**
     * Created once per module instance, so every read returns the same decoder until it is
     * reassigned.
     */
    override var activityForDayDecoder: ActivityForDayDecoder = NeoHealthGoActivityForDayDecoder()
    override var model = BluetoothDevice.Model.GO

    // A new service bus is created on every access
    override var jStyleServiceBus: JStyleServiceBus
        get() = NeoHealthGoServiceBus()
        set(value) {}
}
