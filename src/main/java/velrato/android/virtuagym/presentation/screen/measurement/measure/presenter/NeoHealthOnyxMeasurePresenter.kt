/*
 * Runs the scale measurement screen for two scale types, the NeoHealthOnyx and the
 * NeoHealthOnyxSe. For each type that has a stored MAC address, it starts a Bluetooth measurement
 * in the presenter's coroutine scope and listens on the measurement bus for the result. When a
 * result arrives, the screen closes without animation and the measurement result screen opens with
 * that data. The view must be set before startMeasurement is called.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.presenter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurementResponseDecoder
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxMeasureModel
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxSeMeasureModel
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class NeoHealthOnyxMeasurePresenter @Inject constructor(
) : ScreenPresenter() {
    @Inject lateinit var onyxMeasurementDecoder: NeoHealthOnyxMeasurementResponseDecoder
    @Inject lateinit var neoHealthOnyxMeasurementBus: NeoHealthOnyxMeasurementBus
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var context: Context
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    /**
     * Not injected: the screen must assign this before startMeasurement, or the permission-denied
     * path throws UninitializedPropertyAccessException.
     */
    lateinit var view: View
    @Inject lateinit var neoHealthOnyxMeasureModel: NeoHealthOnyxMeasureModel
    @Inject lateinit var neoHealthOnyxSeMeasureModel: NeoHealthOnyxSeMeasureModel

    val subscriptions = CompositeSubscription()

    @Inject
    lateinit var navigator: Navigator

    fun startMeasurement() {
        // From Android 12 on, connecting to the scale needs the BLUETOOTH_CONNECT runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            view.onBluetoothPermissionDenied()
        } else {
            // The two address checks are independent, so when both scales have addresses, both
            // measurements start and both bus listeners are registered.
            if (neoHealthOnyx.hasMacAddress()) {
                // Launching in its own coroutine lets the bus subscription below register without
                // waiting for enableBluetoothAndMeasure to finish.
                presenterScope().launch {
                    neoHealthOnyxMeasureModel.enableBluetoothAndMeasure()
                }
                NeoHealthOnyxMeasurementBus.subscribeNeoHealthOnyxMeasurement(presenterScope()) { newMeasurement ->
                    try {
                        // Raw packet bytes are decoded here; a decode failure is logged with the
                        // packet and the screen stays open for later measurements.
                        val measurement = onyxMeasurementDecoder.decode(newMeasurement.bytes)
                        navigator.closeActivity()
                        // A zero transition removes the close animation, so the switch to the
                        // result screen shows no animation.
                        navigator.activity.overridePendingTransition(0, 0)
                        navigator.openOnyxMeasurement(measurement)
                    } catch (ex: Exception) {
                        Logger.recordMessage("INVALID MEASUREMENT : ${Packet(newMeasurement.bytes)}")
                    }
                }
            }
            if (neoHealthOnyxSe.hasMacAddress()) {
                presenterScope().launch {
                    neoHealthOnyxSeMeasureModel.enableBluetoothAndMeasure()
                }
                // This bus delivers an already built measurement, so there is no decoding or error
                // handling on this path.
                NeoHealthOnyxMeasurementBus.subscribeNeoHealthOnyxSeMeasurement(presenterScope()) { measurement ->
                    navigator.closeActivity()
                    navigator.activity.overridePendingTransition(0, 0)
                    navigator.openOnyxMeasurement(measurement)
                }
            }
        }
        // Reached on every call, including when the permission is denied.
        analyticsInteractor.trackScreen(AnalyticsScreen.NEO_HEALTH_ONYX_MEASURE)
    }

    interface View {
        fun onBluetoothPermissionDenied()
    }
}
