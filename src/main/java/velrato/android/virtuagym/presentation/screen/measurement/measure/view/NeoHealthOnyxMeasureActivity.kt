/*
 * Hosts the Onyx measurement screen. After injection, onCreate makes this activity the presenter's
 * view and puts fresh channels on the shared measurement bus. Each onResume asks the presenter to
 * start measuring. Each onPause tears that down: it disconnects and closes the GATT, releases the
 * Bluetooth enabler, disconnects the SE controller and clears the presenter's subscriptions.
 * Bluetooth permission denials reported by the presenter get one runtime request, then a message
 * dialog.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import velrato.android.common.extensions.applyColors
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.measurement.measure.presenter.NeoHealthOnyxMeasurePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_neo_health_onyx_measure.*
import kotlinx.coroutines.channels.Channel
import javax.inject.Inject

class NeoHealthOnyxMeasureActivity : BaseActivity(), NeoHealthOnyxMeasurePresenter.View {
    @Inject
    lateinit var presenter: NeoHealthOnyxMeasurePresenter

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Set once the runtime request has gone out, so later denials show the dialog instead of
     * asking again. Below Android S it stays false, so a denial there does nothing.
     */
    private var permissionRequested = false
    /**
     * The first denial on Android S or later requests the three Bluetooth permissions with an
     * empty callback. Any later denial, while BLUETOOTH_CONNECT is still not granted, shows the
     * request_location dialog.
     */
    override fun onBluetoothPermissionDenied() {
        val permission = arrayOf(
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_SCAN
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !permissionRequested) {
            permissionRequester.requestPermissionsWithCallback({ }, permission)
            permissionRequested = true
        } else if (permissionRequested && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            dialogFactory.createMessageDialogFromResource(R.string.request_location).show()
        }
    }


    override fun finish() {
        super.finish()
        // Runs after super.finish so that leaving the screen uses this slide-out-to-the-right
        // animation.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything below, because the presenter, requester and dialog factory are
        // lateinit and throw if read uninjected.
        Injector.obtain(this).injectNeoHealthOnyxMeasureActivity(this)
        setContentView(R.layout.activity_neo_health_onyx_measure)
        this.toolbar.setTitle(R.string.device_measure_now)
        setSupportActionBar(this.toolbar)
        displayBackArrow(this.toolbar)
        this.toolbar.applyColors()
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        presenter.view = this
        // Reading the injected bus fails early when it was never injected
        presenter.neoHealthOnyxMeasurementBus
        // Replacing the bus channels on each creation drops anything left from an earlier screen.
        // Both measurement channels are unbounded, so sends never suspend. connectedChannel is a
        // rendezvous channel, whose send waits for a receiver.
        NeoHealthOnyxMeasurementBus.measurementChannel = Channel(Channel.UNLIMITED)
        NeoHealthOnyxMeasurementBus.seMeasurementChannel = Channel(Channel.UNLIMITED)
        NeoHealthOnyxMeasurementBus.connectedChannel = Channel()
    }

    override fun onPause() {
        super.onPause()
        val controller = presenter.neoHealthOnyxMeasureModel.neoHealthOnyxController
        val gatt = controller.bluetoothGatt
        // Disconnect comes before close. Nulling the field afterwards lets a later pause skip this
        // block.
        if (gatt != null) {
            gatt.disconnect()
            controller.bluetoothGatt!!.close()
            controller.bluetoothGatt = null
        }
        controller.bluetoothEnabler.release()
        val seController = presenter.neoHealthOnyxSeMeasureModel.neoHealthOnyxSeController
        Logger.log("cancelMeasure", "bluetoothDebug")
        seController.disconnect()
        // Emptied on every pause, so the startMeasurement call in the next onResume begins without
        // subscriptions from the previous run.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.startMeasurement()
    }

    companion object
}
