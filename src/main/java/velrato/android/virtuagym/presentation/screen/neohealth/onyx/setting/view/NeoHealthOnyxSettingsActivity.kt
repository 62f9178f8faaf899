/*
 * Shows the settings of a linked Bluetooth device and acts as the view half of
 * NeoHealthOnyxSettingsPresenter. onCreate sets up the layout, injects the fields and attaches
 * click listeners to the setting rows, then hands itself to the presenter, which fills the rows
 * through the set/show/disable callbacks. Each editing dialog does not call the presenter
 * directly: it calls presenter.ensureSettingsBus() and then pushes the picked value into a
 * NeoHealthSettingsBus subject. The NeoHealthOnyxSettingUpdater subscribed in onResume passes that
 * value on, and onPause drops the subscription again. Because of this, edits reach the presenter
 * only while the screen is resumed.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.app.Dialog
import android.os.Bundle

import androidx.core.content.ContextCompat

import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.gender.GenderRepository
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.setOnClickListenerWithDefaultDebounce
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.dialog.gender.GenderDialog
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.libraries.bluetooth.BluetoothDeviceScanner
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.model.NeoHealthOnyxSettings
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter.NeoHealthOnyxSettingsPresenter
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.presenter.NeoHealthOnyxSettingUpdater
import velrato.android.virtuagym.presentation.screen.neohealth.setting.NeoHealthSettingsBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.activity_device_settings_neo_health_onyx.*

import java.util.Calendar

import javax.inject.Inject

class NeoHealthOnyxSettingsActivity : BaseActivity(), NeoHealthOnyxSettingsPresenter.View {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var neoHealthOnyxSe: NeoHealthOnyxSe

    @Inject
    lateinit var presenter: NeoHealthOnyxSettingsPresenter

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var userDetails: UserDetails

    val bluetoothDeviceScanner by lazy { BluetoothDeviceScanner(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_device_settings_neo_health_onyx)

        // Injection has to run before anything reads the lateinit fields below. Reading presenter
        // or accentColor any earlier would throw UninitializedPropertyAccessException.
        Injector.activityComponent(this).injectNeoHealthOnyxSettingsActivity(this)

        // The cast fails with ClassCastException if the layout's toolbar view is not a
        // BrandAwareToolbar.
        setSupportActionBar(toolbar as BrandAwareToolbar)
        displayBackArrow(toolbar)

        toolbar.applyStatusBarInsets()
        scroll_view.linkScrollHeightToViewElevation(toolbar)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The index selects which setting the listener handles
        device_setting_gender_container.setOnClickListener(NeoHealthOnyxSettingsClickListener(this, 0))
        // Row indices are gender 0, birthday 1, height 2, activity level 3 and measure 4. The
        // updaters in onResume use their own numbering: height 0, gender 1, activity level 2 and
        // birthday 3. Changing one numbering does not change the other.
        device_setting_birthday_container.setOnClickListener(NeoHealthOnyxSettingsClickListener(this, 1))
        device_setting_height_container.setOnClickListener(NeoHealthOnyxSettingsClickListener(this, 2))
        device_setting_activity_level_container.setOnClickListener(NeoHealthOnyxSettingsClickListener(this, 3))
        device_measure_now.setOnClickListener(NeoHealthOnyxSettingsClickListener(this, 4))
        // Only the unlink card uses the debounced click helper. Several fast taps therefore should
        // not stack unlink prompts.
        unlink_device_card.setOnClickListenerWithDefaultDebounce(NeoHealthOnyxUnlinkClickListener(this))

        // The accent colour is read once and applied to the value texts. The disable* callbacks
        // later overwrite it with the secondary text colour for rows that cannot be edited.
        val color = accentColor.get()
        device_setting_gender.setTextColor(color)
        device_setting_birthday.setTextColor(color)
        device_setting_height.setTextColor(color)
        device_setting_activity_level.setTextColor(color)

        // Without a local coach client, the measure button stays visible but disabled. The
        // presenter can still remove it completely through hideMeasureButton.
        if (!userDetails.hasLocalCoachClient()) {
            device_measure_now.disable()
        }

        // Attaching last means that presenter callbacks made during attach find the views and
        // injected fields ready.
        presenter.attachView(this)
    }

    /**
     * The intent must carry a BluetoothDevice.Model under DEVICE_MODEL. If the extra is missing,
     * the cast of null to the non-null type throws.
     */
    override fun getDeviceModel(): BluetoothDevice.Model = intent.getSerializableExtra(DEVICE_MODEL) as BluetoothDevice.Model

    override fun setImage(drawableRes: Int) {
        image.setImageResource(drawableRes)
    }

    override fun setSubtitle(stringRes: Int) {
        connection_subtitle.text = getString(stringRes)
    }

    override fun setName(deviceName: String) {
        connection_name.text = deviceName
    }

    override fun showCoachInfo() {
        personal_information_card.hide()
        neo_health_onyx_coach_info_card.show()
    }

    override fun hideMeasureButton() {
        device_measure_now.hide()
    }

    override fun showGenderDialog(gender: Gender) {
        // The result is copied into an ArrayList before it is passed to GenderDialog.
        val genders = ArrayList(GenderRepository(clubFeatures, userDetails).getGenders(false))
        val listener = object : GenderDialog.GenderSelectedListener {
            override fun onGenderSelected(gender: Gender) {
                // The gender only reaches the presenter if the updater from onResume is subscribed
                // to this subject at that moment.
                presenter.ensureSettingsBus()
                NeoHealthSettingsBus.onEditGenderOkClickedObservable.onNext(gender)
            }
        }

        val genderDialog = GenderDialog(this, gender, genders, listener)
        genderDialog.show()
    }

    override fun setGender(gender: Gender?) {
        // Shows "-" when no gender is set. Otherwise it looks up the gender's string resource.
        val genderName = gender?.let { resources.getString(gender.nameResId) } ?: "-"
        device_setting_gender.text = genderName
    }

    /**
     * The click listener stays attached, but isClickable set to false stops it from firing. Both
     * the label and the value are greyed so the row reads as locked.
     */
    override fun disableGender() {
        device_setting_gender_container.isClickable = false
        device_setting_gender_label.setTextColor(ContextCompat.getColor(this, R.color.fg_text_secondary))
        device_setting_gender.setTextColor(ContextCompat.getColor(this, R.color.fg_text_secondary))
    }

    override fun showDatePicker(date: Timestamp?) {
        val dialog = DatePickerDialog(this, object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                val datePicker = dialog as DatePickerDialog
                val selectedDate = datePicker.getSelectedDate()
                presenter.ensureSettingsBus()
                NeoHealthSettingsBus.onEditBirthdayOkClickedObservable.onNext(selectedDate)
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        })

        // This is the fallback date when no birthdate is known: day 1, month 0 (January in
        // Calendar) and year 1980. The other fields keep the current time of day.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, 0)
        calendar.set(Calendar.YEAR, 1980)

        // An existing birthdate takes priority over the 1 January 1980 fallback.
        dialog.setDateFields(date?.toCalendar() ?: calendar)
        dialog.buttonTextColor = accentColor.get()
        dialog.forceSpinner = true
        dialog.show()
    }

    override fun showBirthday(settings: NeoHealthOnyxSettings) {
        val birthdate = settings.birthdate
        val birthdayText = birthdate?.run {
            // The formatted date is followed by the age in brackets. A birthdate with settings.age
            // 44 gives "<formatted date> (44)". A null birthdate gives "-".
            val date = dateFormatter.formatLocalizedDate(DateFormatter.DateFormat._1_01_1970_HYPHENATED, this, false)
            "$date (${settings.age})"
        } ?: "-"

        device_setting_birthday.text = birthdayText
    }

    override fun disableBirthday() {
        device_setting_birthday_container.isClickable = false
        device_setting_birthday_label.setTextColor(ContextCompat.getColor(this, R.color.fg_text_secondary))
        device_setting_birthday.setTextColor(ContextCompat.getColor(this, R.color.fg_text_secondary))
    }

    override fun showHeightDialog() {
        val heightDialog = UserHeightDialog(this)
        val okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // The OK listener casts its dialog argument to UserHeightDialog. The argument is
                // expected to be the heightDialog that this listener is set on.
                val userHeightDialog = dialog as UserHeightDialog
                val height = userHeightDialog.getHeight()
                presenter.ensureSettingsBus()
                NeoHealthSettingsBus.onEditHeightOkClickedObservable.onNext(height)
                userHeightDialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                // Unlike the other dialogs, cancel here uses cancel() rather than dismiss().
                // cancel() also runs any cancel listener set on the dialog before closing it.
                dialog?.cancel()
            }
        }

        heightDialog.okCancelListener = okCancelListener
        heightDialog.show()
    }

    override fun setHeight(userHeightFormatted: String) {
        device_setting_height.text = userHeightFormatted
    }

    override fun disableHeight() {
        device_setting_height_container.isClickable = false
        device_setting_height_label.setTextColor(ContextCompat.getColor(this, R.color.fg_text_secondary))
        device_setting_height.setTextColor(ContextCompat.getColor(this, R.color.fg_text_secondary))
    }

    override fun showActivityLevelDialog(activityLevel: NeoHealthOnyxActivityLevel?) {
        val dialog = NeoHealthOnyxActivityLevelDialog(this, object : NeoHealthOnyxActivityLevelDialog.OnActivityLevelPickedListener {
            override fun onActivityLevelPicked(level: NeoHealthOnyxActivityLevel) {
                presenter.ensureSettingsBus()
                NeoHealthSettingsBus.onEditActivityLevelOkClickedObservable.onNext(level)
            }
        })

        // Preselects the current level. It may be null when no level has been chosen.
        dialog.selectedLevel = activityLevel
        dialog.show()
    }

    override fun showActivityLevel(level: NeoHealthOnyxActivityLevel?) {
        // A null level or a null resource id both show "-".
        device_setting_activity_level.text = level?.activityLevelResId?.run { resources.getString(this) } ?: "-"
    }

    override fun showMeasureError() {
        val message = resources.getString(R.string.measure_error_fitness_app)
        // A measure failure is reported through a plain message dialog built by the injected
        // factory.
        dialogFactory.createMessageDialog(message).show()
    }

    override fun showUnlinkDialog() {
        val dialog = dialogFactory.createPromptDialogWithIcon(
                R.string.warning,
                R.string.dialog_unlink_device,
                R.string.dialog_button_ok,
                R.string.cancel)

        val listener = object : OkCancelDialog.Listener {
            // The prompt closes first. Then the stored settings for the presenter's device are
            // cleared, and the screen closes through the presenter's view reference, which goes
            // through the finish override below.
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
                val settingsPresenter = presenter
                settingsPresenter.bluetoothDeviceBondInteractor.clearDeviceSettings(settingsPresenter.bluetoothDevice)
                settingsPresenter.view.finish()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }

        dialog.okCancelListener = listener
        dialog.show()
    }

    /**
     * Every close of this screen plays the slide-out-to-right animation, whether it comes from
     * back navigation or from an unlink.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onResume() {
        super.onResume()
        // Listen for the values picked in the setting dialogs
        presenter.ensureSettingsBus()
        // Subscriptions are added on every resume and cleared in onPause through
        // presenter.subscriptions.clear(), so there is only one subscription per bus while the screen
        // is visible. If the clear in onPause is skipped, each resume stacks another updater and
        // one pick gets applied several times.
        presenter.subscriptions.add(RxBus.safeSubscribe(NeoHealthSettingsBus.onEditGenderOkClickedObservable, NeoHealthOnyxSettingUpdater(presenter, 1)))
        presenter.ensureSettingsBus()
        presenter.subscriptions.add(RxBus.safeSubscribe(NeoHealthSettingsBus.onEditHeightOkClickedObservable, NeoHealthOnyxSettingUpdater(presenter, 0)))
        presenter.ensureSettingsBus()
        presenter.subscriptions.add(RxBus.safeSubscribe(NeoHealthSettingsBus.onEditBirthdayOkClickedObservable, NeoHealthOnyxSettingUpdater(presenter, 3)))
        presenter.ensureSettingsBus()
        presenter.subscriptions.add(RxBus.safeSubscribe(NeoHealthSettingsBus.onEditActivityLevelOkClickedObservable, NeoHealthOnyxSettingUpdater(presenter, 2)))
        // The screen view is tracked on every resume, not only the first one. The !! throws if the
        // presenter's device has no model.
        presenter.bluetoothDeviceBondInteractor.trackDeviceSettingsScreen(presenter.bluetoothDevice.model!!.externalOrigin.technicalName)
    }

    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    companion object {
        /**
         * This is the intent extra key read by getDeviceModel. Callers must put a Serializable
         * BluetoothDevice.Model under it.
         */
        const val DEVICE_MODEL = "onyx_model"
    }

}
