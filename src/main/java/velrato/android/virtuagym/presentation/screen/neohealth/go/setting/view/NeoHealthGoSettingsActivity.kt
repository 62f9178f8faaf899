/*
 * Shows and edits the settings of a linked NeoHealth Go device: a daily step target row, a max
 * heart rate row, call and WhatsApp notification switches, a sync button, a last-synced line and
 * an unlink card. The activity acts as the View of NeoHealthGoSettingsPresenter. onCreate injects
 * dependencies, inflates the layout, wires the click handlers and sets presenter.view to itself,
 * then runs the presenter's first calls. The presenter calls back through the overridden View
 * methods, which only change widgets or open dialogs. onResume subscribes three
 * NeoHealthGoServiceBus streams into presenter.subscriptions and refreshes the switch states, and
 * onPause clears those subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.view

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.setSelectableBackground
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.setButtonTintColor
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.NeoHealthGoSettingsPresenter
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.NeoHealthGoDeviceNotFoundAction
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.SyncAction
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.View
import velrato.android.virtuagym.presentation.widget.dialog.EditMaxHeartRateDialog
import velrato.android.virtuagym.presentation.widget.dialog.EditTextDialog
import velrato.android.virtuagym.presentation.widget.dialog.FitnessDialogFactory
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlin.math.abs

class NeoHealthGoSettingsActivity : BaseActivity(), View {

    /**
     * Injected in onCreate by injectNeoHealthGoSettingsActivity. Reading any of these four
     * lateinit fields before that call throws UninitializedPropertyAccessException, so injection
     * has to stay ahead of every presenter use.
     */
    @Inject lateinit var presenter: NeoHealthGoSettingsPresenter
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var fitnessDialogFactory: FitnessDialogFactory
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Puts the given text into the target steps row unchanged; no formatting happens here.
     */
    override fun setDailyTarget(dailyTargetText: String) {
        findViewById<BrandAwareTextView>(R.id.device_setting_target_steps).text = dailyTargetText
    }

    /**
     * Detaches the listener before setting isChecked, because a CompoundButton fires its
     * OnCheckedChangeListener on programmatic changes too. Without this step, matching the switch
     * to stored state would run the handler as if the user had toggled it. A new
     * NeoHealthGoCheckedChangeListener built with index 1 is attached afterwards.
     */
    fun updateCallNotificationsSwitch(isEnabled: Boolean) {
        findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).setOnCheckedChangeListener(null)
        findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).isChecked = isEnabled
        findViewById<BrandAwareSwitch>(R.id.device_setting_call_notifications_switch).setOnCheckedChangeListener(
            NeoHealthGoCheckedChangeListener(this, 1)
        )
    }

    /**
     * Uses the same detach, set and reattach order as updateCallNotificationsSwitch, here for the
     * WhatsApp switch with a listener built with index 0.
     */
    fun updateWhatsappNotificationsSwitch(isEnabled: Boolean) {
        findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).setOnCheckedChangeListener(
            null
        )
        findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).isChecked = isEnabled
        findViewById<BrandAwareSwitch>(R.id.device_setting_whatsapp_notifications_switch).setOnCheckedChangeListener(
            NeoHealthGoCheckedChangeListener(this, 0)
        )
    }

    /**
     * Turns the call notifications switch off; onResume calls this when reminderSettingsInteractor
     * reports call notifications as disabled.
     */
    override fun showPermissionDenied() {
        updateCallNotificationsSwitch(false)
    }

    /**
     * Turns the call notifications switch on and is the counterpart of showPermissionDenied.
     */
    override fun showCallNotificationEnabled() {
        updateCallNotificationsSwitch(true)
    }

    /**
     * Turns the WhatsApp notifications switch on. onResume calls it when
     * isWhatsAppNotificationEnabled() is true, and showEmptyState turns the switch off.
     */
    override fun showLoading() {
        updateWhatsappNotificationsSwitch(true)
    }

    /**
     * Hides the notifications title and section. onCreate calls it on devices without the
     * android.hardware.telephony feature, so those devices never see the call and WhatsApp
     * switches.
     */
    override fun hideLoading() {
        findViewById<TextView>(R.id.notifications_title).hide()
        findViewById<LinearLayout>(R.id.device_settings_notifications).hide()
    }

    /**
     * Disables the sync button; resetSyncState re-enables it and restores the accent tint.
     */
    override fun showSyncingState() {
        val syncButton = findViewById<BrandAwareRoundedButton>(R.id.device_sync_now)
        syncButton.disable()
    }

    /**
     * Opens an EditMaxHeartRateDialog built from the factory's context. OK calls
     * presenter.showUserDetails and then dismisses; Cancel cancels. Both callbacks use dialog!!,
     * so they rely on the dialog passing itself in. The same object is set as both
     * okCancelListener and listener.
     */
    override fun showConnectionError() {
        val dialog = EditMaxHeartRateDialog(fitnessDialogFactory.context)
        val listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.showUserDetails()
                dialog!!.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog!!.cancel()
            }
        }
        dialog.okCancelListener = listener
        dialog.listener = listener
        dialog.show()
    }

    /**
     * Restores the injected accent color before enabling the button, so it looks active again
     * after showSyncingState.
     */
    override fun resetSyncState() {
        val syncButton = findViewById<BrandAwareRoundedButton>(R.id.device_sync_now)
        syncButton.setButtonTintColor(accentColor.color)
        syncButton.isEnabled = true
    }

    override fun showEmptyState() {
        updateWhatsappNotificationsSwitch(false)
    }

    /**
     * Writes the number into the max heart rate row as plain decimal text, e.g. 185 becomes "185".
     */
    override fun showUserId(userId: Int) {
        val maxHeartRateTextView = findViewById<BrandAwareTextView>(R.id.device_setting_max_heart_rate)
        maxHeartRateTextView.text = userId.toString()
    }

    /**
     * Builds the last-synced line only when three things hold: a sync timestamp above zero exists,
     * the device has a MAC address, and has_coaching_features is false. In every other case the
     * text is empty and the view is left as it was rather than hidden.
     */
    override fun showEmptyMessage() {
        val neoHealthGo = presenter.neoHealthGo
        // A timestamp of 0 ms or less counts as never synced and becomes null.
        val lastSync: Timestamp? = neoHealthGo.getLastSyncTimestamp().takeIf { it.toMillis() > 0 }
        val hasCoachingFeatures = presenter.context.resources.getBoolean(R.bool.has_coaching_features)
        val lastSyncedText = if (lastSync != null && neoHealthGo.hasMacAddress() && !hasCoachingFeatures) {
            var lastSyncTime = lastSync.toMillis()
            // Shift a sync that happened just now into the past so it shows as a relative time
            if (abs(System.currentTimeMillis() - lastSyncTime) < 1000) {
                // Worked example: now is 10,000 ms and the last sync is 9,600 ms. The difference
                // is 400, which is under 1000, so 9,600 - 1,000 = 8,600 ms is formatted. A sync
                // 1000 ms or more away keeps its own time.
                lastSyncTime -= DateUtils.SECOND_IN_MILLIS
            }
            // FORMAT_ABBREV_RELATIVE selects abbreviated relative units, and the formatted result
            // is inserted into R.string.last_synced.
            val relativeDate = DateFormatter().formatRelativeTime(
                DateUtils.FORMAT_ABBREV_RELATIVE,
                Timestamp.fromMillis(lastSyncTime)
            )
            presenter.context.getString(R.string.last_synced, relativeDate)
        } else {
            ""
        }
        if (lastSyncedText.isNotBlank()) {
            findViewById<TextView>(R.id.text_neo_health_last_synced).show()
            val textView = findViewById<TextView>(R.id.text_neo_health_last_synced)
            textView.text = lastSyncedText
        }
    }

    /**
     * Opens a numeric EditTextDialog for the daily target. A current target of 0 or below is
     * prefilled as "-". maxLength 5 caps the input at five digits, so the largest value that can
     * be typed is 99999.
     */
    override fun showEditDailyTargetDialog(dailyTarget: Int, title: String) {
        val listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                val neoHealthGoPresenter = presenter
                // Casts the callback's dialog to EditTextDialog and asserts it is non-null, so a
                // null dialog or a different dialog type throws here before anything is stored.
                val input = (dialog as EditTextDialog?)!!.findViewById<BrandAwareEditText>(R.id.input)
                val dailyTargetText = input.text.toString()
                // Empty or non-numeric input, such as the prefilled "-" left unchanged, fails
                // toInt and is saved as 0.
                val newDailyTarget = try {
                    dailyTargetText.toInt()
                } catch (e: NumberFormatException) {
                    0
                }
                // The model is reset and the new value is written to preferences under
                // device.neo_health_go.daily_target before refreshDailyTarget and
                // sendSettingsToDevice run, so both of those calls come after the write.
                neoHealthGoPresenter.model.reset()
                VelratoAppBase.getPrefs().setInt(newDailyTarget, "device.neo_health_go.daily_target")
                neoHealthGoPresenter.refreshDailyTarget()
                neoHealthGoPresenter.sendSettingsToDevice()
                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog!!.cancel()
            }
        }
        // The listener is passed in at construction; the fields set afterwards configure the
        // dialog before show().
        val dialog = EditTextDialog(this, listener)
        dialog.maxLength = 5
        dialog.title = title
        dialog.hint = title
        dialog.inputType = InputType.TYPE_CLASS_NUMBER
        dialog.text = if (dailyTarget > 0) dailyTarget.toString() else "-"
        dialog.show()
    }

    override fun setTitleResource(@StringRes resId: Int) {
        findViewById<TextView>(R.id.connection_subtitle).text = getString(R.string.neo_health_go_subtitle)
    }

    override fun setImage(@DrawableRes imageResource: Int) {
        findViewById<ImageView>(R.id.image).setBackgroundResource(R.drawable.neo_health_go_detail)
    }

    /**
     * Opens the unlink prompt; the unlink card reaches it through presenter.view. OK dismisses
     * first, then clears the stored device settings through bluetoothDeviceBondInteractor and
     * finishes the activity. Cancel only dismisses.
     */
    override fun showConnected() {
        dialogFactory.createPromptDialogWithIcon(
            R.string.warning,
            R.string.dialog_unlink_device,
            R.string.dialog_button_ok,
            R.string.cancel
        ).apply {
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    dialog?.dismiss()
                    presenter.bluetoothDeviceBondInteractor.clearDeviceSettings(presenter.neoHealthGo)
                    presenter.view.finish()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            }
            show()
        }
    }

    /**
     * Every finish, including the one after unlinking, plays the push-out-to-right transition that
     * is set right after super.finish().
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Skips showing the dialog once the activity is finishing, so no dialog opens over a screen
     * that is closing.
     */
    override fun showSyncingDialog(dialog: JStyleSyncingDialog) {
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes right after super.onCreate, before any injected field is read.
        // setContentView must then run before every findViewById below.
        Injector.getComponent(this).injectNeoHealthGoSettingsActivity(this)
        setContentView(R.layout.activity_device_settings_neo_health_go)
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))

        val scrollView = findViewById<NestedScrollView>(R.id.scroll_view)
        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        scrollView.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // Each row container gets a NeoHealthGoClickListener with its own index: 0 to 3 for target
        // steps, max heart rate, call notifications and WhatsApp notifications, in that order. The
        // sync button and the unlink card use onClick lambdas instead.
        findViewById<RelativeLayout>(R.id.device_setting_target_steps_container).setOnClickListener(
            NeoHealthGoClickListener(this, 0)
        )
        findViewById<RelativeLayout>(R.id.device_setting_max_heart_rate_container).setOnClickListener(
            NeoHealthGoClickListener(this, 1)
        )
        findViewById<BrandAwareRoundedButton>(R.id.device_sync_now).onClick {
            presenter.onSyncButtonClicked()
        }
        findViewById<RelativeLayout>(R.id.device_setting_call_notifications_container).setOnClickListener(
            NeoHealthGoClickListener(this, 2)
        )
        findViewById<RelativeLayout>(R.id.device_setting_whatsapp_notifications_container).setOnClickListener(
            NeoHealthGoClickListener(this, 3)
        )
        findViewById<CardView>(R.id.unlink_device_card).onClick {
            presenter.view.showConnected()
        }
        findViewById<BrandAwareRoundedButton>(R.id.device_sync_now).setSelectableBackground()

        // presenter.view has to be set before the presenter.view calls that follow, since they
        // reach this screen through it.
        presenter.view = this
        setName(presenter.neoHealthGo.name)
        presenter.view.setTitleResource(R.string.neo_health_go_subtitle)
        presenter.view.setImage(R.drawable.neo_health_go_detail)
        if (!presenter.packageManager.hasSystemFeature("android.hardware.telephony")) {
            presenter.view.hideLoading()
        }
        // Runs the presenter's initial calls once per creation, in this order.
        presenter.updateSyncStatus()
        presenter.refreshDailyTarget()
        presenter.showUserDetails()
        presenter.sendSettingsToDevice()
    }

    /**
     * Clears presenter.subscriptions, which holds the three bus subscriptions added in onResume;
     * each resume adds them again.
     */
    override fun onPause() {
        super.onPause()
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Subscribes to the packet-received, device-not-found and packet-queue-empty streams. The
        // two SyncAction instances differ only in the index, 0 or 1, passed in.
        presenter.subscriptions.add(
            RxBus.subscribeSafely(
                NeoHealthGoServiceBus.sNeoHealthGoPacketReceivedObservable,
                SyncAction(presenter, 0)
            )
        )
        presenter.subscriptions.add(
            RxBus.subscribeSafely(
                NeoHealthGoServiceBus.sNeoHealthGoDeviceNotFoundObservable,
                NeoHealthGoDeviceNotFoundAction(presenter)
            )
        )
        presenter.subscriptions.add(
            RxBus.subscribeSafely(
                NeoHealthGoServiceBus.sNeoHealthGoPacketQueueEmptyObservable,
                SyncAction(presenter, 1)
            )
        )
        // Switch states are re-read from reminderSettingsInteractor on every resume, so a setting
        // changed while the screen was in the background shows up on return.
        if (presenter.reminderSettingsInteractor.isCallNotificationEnabled()) {
            presenter.view.showCallNotificationEnabled()
        } else {
            presenter.view.showPermissionDenied()
        }
        if (presenter.reminderSettingsInteractor.isWhatsAppNotificationEnabled()) {
            presenter.view.showLoading()
        } else {
            presenter.view.showEmptyState()
        }
        val bluetoothDeviceBondInteractor = presenter.bluetoothDeviceBondInteractor
        // Resets the presenter's model, records the settings screen with the GO model's technical
        // name, then rebuilds the last-synced line through showEmptyMessage.
        presenter.model.reset()
        bluetoothDeviceBondInteractor.trackDeviceSettingsScreen(
            BluetoothDevice.Model.GO.externalOrigin.technicalName
        )
        presenter.view.showEmptyMessage()
    }

    /**
     * Shows the device name in the connection header; onCreate passes presenter.neoHealthGo.name.
     */
    fun setName(deviceName: String) {
        findViewById<TextView>(R.id.connection_name).text = deviceName
    }

    companion object
}
