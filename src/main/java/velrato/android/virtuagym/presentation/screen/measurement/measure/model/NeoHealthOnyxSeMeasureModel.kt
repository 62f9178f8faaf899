/*
 * Turns Bluetooth on and then asks the Onyx SE controller for a weight reading; unlike the Onyx
 * model above, it sends no user data.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.model

import android.content.Context
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController
import velrato.android.libraries.bluetooth.BluetoothEnabler
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

open class NeoHealthOnyxSeMeasureModel @Inject constructor() {

    private val subscriptions = CompositeSubscription()

    @Inject
    internal lateinit var neoHealthOnyxSeController: NeoHealthOnyxSeController

    @Inject
    internal lateinit var context: Context

    private val bluetoothEnabler by lazy { BluetoothEnabler(context!!) }

    suspend fun enableBluetoothAndMeasure() {
        // When enableBluetooth returns false, no measurement is requested.
        if (bluetoothEnabler.enableBluetooth()) {
            neoHealthOnyxSeController.measureWeight()
        }
    }
}
