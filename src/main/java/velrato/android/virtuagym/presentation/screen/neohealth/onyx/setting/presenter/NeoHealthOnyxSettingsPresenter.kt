/*
 * Presenter of the Onyx scale settings screen. attachView must run first: it stores the view,
 * fills the device image, subtitle and name, sets the body fields by user type, and subscribes to
 * the model's settings load. Each emission of that load fills all four body values through
 * showSettings. bluetoothDevice and the image both follow the view's device model, so they always
 * refer to the same scale.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.subscribeWith
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettings
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettingsModel
import velrato.android.virtuagym.presentation.screen.neohealth.setting.NeoHealthSettingsBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Settings of a NEO Health Onyx or Onyx SE scale: the body data the scale needs (gender, birthdate,
 * height, activity level) and unlinking the device.
 */
class NeoHealthOnyxSettingsPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var model: NeoHealthOnyxSettingsModel
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var settingsBus: NeoHealthSettingsBus
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx

    /**
     * Holds the settings-load subscription started in attachView.
     */
    val subscriptions = CompositeSubscription()

    /**
     * Set by attachView. Reading bluetoothDevice before that throws, since its getter asks the
     * view for the model.
     */
    lateinit var view: View

    // The scale this screen is for, picked by the model the screen was opened with.
    val bluetoothDevice: BluetoothDevice
        get() = if (view.getDeviceModel() == BluetoothDevice.Model.ONYX_SE) neoHealthOnyxSe else neoHealthOnyx

    fun attachView(view: View) {
        this.view = view
        // Any model other than ONYX_SE gets the plain Onyx image, matching the device the
        // bluetoothDevice getter picks.
        val isSe = view.getDeviceModel() == BluetoothDevice.Model.ONYX_SE
        view.setImage(if (isSe) R.drawable.neo_health_onyx_se_detail else R.drawable.neo_health_onyx_detail)
        view.setSubtitle(R.string.neo_health_onyx_subtitle)
        view.setName(bluetoothDevice.getDisplayName())

        // A coach edits the selected client's data elsewhere, so the body data is shown read-only.
        if (userDetails.hasCoachingFeatures()) {
            view.showCoachInfo()
            view.disableGender()
            view.disableBirthday()
            view.disableHeight()
        } else {
            // Non-coach users keep gender, birthday and height editable but lose the measure
            // button; coaching users keep the button.
            view.hideMeasureButton()
        }

        // Each emission of the load replaces all four displayed values, not just the changed one.
        subscriptions.add(model.loadSettings().subscribeWith { settings -> showSettings(settings) })
    }

    /**
     * The birthday gets the whole settings object; gender, height and activity level get one field
     * each.
     */
    fun showSettings(settings: NeoHealthOnyxSettings) {
        view.setGender(settings.gender)
        view.showBirthday(settings)
        view.setHeight(settings.userHeightFormatted)
        view.showActivityLevel(settings.activityLevel)
    }

    /**
     * The settings last loaded by the model; null until the first load is done.
     */
    fun state(): NeoHealthOnyxSettingsModel = model

    /**
     * The edits travel over the settings bus, whose streams are shared by every instance.
     */
    fun ensureSettingsBus(): NeoHealthSettingsBus = settingsBus

    /**
     * Implemented by the settings screen. The dialog methods take the current value, and the
     * gender, date and activity level parameters accept null.
     */
    interface View {
        fun getDeviceModel(): BluetoothDevice.Model
        fun setImage(@DrawableRes drawableRes: Int)
        fun setSubtitle(@StringRes stringRes: Int)
        fun setName(deviceName: String)
        fun showCoachInfo()
        fun hideMeasureButton()
        fun showGenderDialog(gender: Gender)
        fun setGender(gender: Gender?)
        fun disableGender()
        fun showDatePicker(date: Timestamp?)
        fun showBirthday(settings: NeoHealthOnyxSettings)
        fun disableBirthday()
        fun showHeightDialog()
        fun setHeight(userHeightFormatted: String)
        fun disableHeight()
        fun showActivityLevelDialog(activityLevel: NeoHealthOnyxActivityLevel?)
        fun showActivityLevel(level: NeoHealthOnyxActivityLevel?)
        fun showMeasureError()
        fun showUnlinkDialog()
        fun finish()
    }
}
