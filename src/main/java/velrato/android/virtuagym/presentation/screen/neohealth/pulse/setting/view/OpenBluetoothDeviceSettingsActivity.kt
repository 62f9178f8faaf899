/*
 * Settings screen of a Bluetooth heart-rate device, chosen by the serializable "device_model"
 * extra. onCreate injects, makes the activity the presenter's view, maps the model to one of the
 * presenter's device objects, shows its name and tracks the visit with the device name. The remove
 * button clears that device's settings through the bond interactor, then dismisses the loading
 * dialog and closes. The other View methods write a resource or text into the matching layout
 * view.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.view

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter.OpenBluetoothDeviceSettingsPresenter
import velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter.View
import velrato.android.virtuagym.presentation.widget.dialog.FitnessDialogFactory
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Settings of a connected heart-rate device that talks the open Bluetooth profile (Neo Health
 * Pulse and Beat, Polar, Garmin, Myzone and others), picked by the "device_model" extra. The only
 * setting is removing the device.
 */
class OpenBluetoothDeviceSettingsActivity : BaseActivity(), View {

    @Inject lateinit var presenter: OpenBluetoothDeviceSettingsPresenter
    @Inject lateinit var fitnessDialogFactory: FitnessDialogFactory
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Null until the first showLoading. While it is null, showDeviceRemoved skips the dismiss.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_bluetooth_device_settings)
        // setContentView comes first so later findViewById calls find the layout. Injection must
        // come before the presenter is touched below.
        Injector.activityComponent(this).injectOpenBluetoothDeviceSettingsActivity(this)

        presenter.view = this
        // A missing extra gives null and falls to otherDevice, like any model not listed, so the
        // screen always has a device.
        val device: BluetoothDevice = when (intent.getSerializableExtra("device_model") as BluetoothDevice.Model?) {
            BluetoothDevice.Model.PULSE -> presenter.neoHealthPulse
            BluetoothDevice.Model.BEAT -> presenter.neoHealthBeat
            BluetoothDevice.Model.GARMIN_DEVICES -> presenter.garminDevice
            BluetoothDevice.Model.MYZONE_DEVICES -> presenter.myzoneDevice
            BluetoothDevice.Model.POLAR_DEVICES -> presenter.polarDevice
            else -> presenter.otherDevice
        }
        presenter.device = device
        setName(device.getDisplayName())
        presenter.bondInteractor.trackDeviceSettingsScreen(device.name)

        // The three calls run in order within one click on the main thread, so the dialog is shown
        // and dismissed before finish.
        findViewById<Button>(R.id.remove_device_button).setOnClickListener {
            showLoading()
            presenter.bondInteractor.clearDeviceSettings(device)
            showDeviceRemoved()
        }
    }

    override fun showLoading() {
        // Each call stores the newly shown dialog in place of any earlier reference.
        loadingDialog = dialogFactory.createLoadingDialog(getString(R.string.please_wait)).also { it.show() }
    }

    override fun showDeviceRemoved() {
        loadingDialog?.dismiss()
        finish()
    }

    /**
     * These setters look up their view by id on every call.
     */
    override fun setDescription(descriptionRes: Int) {
        findViewById<TextView>(R.id.description).setText(descriptionRes)
    }

    override fun setTitle(titleRes: Int) {
        findViewById<TextView>(R.id.title).setText(titleRes)
    }

    override fun setImage(imageRes: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(imageRes)
    }

    override fun setName(name: String) {
        findViewById<TextView>(R.id.name).text = name
    }
}
