/*
 * Runs the notification settings screen and serves as the view that NotificationSettingsPresenter
 * drives. onCreate inflates the layout, injects the presenter and dialog factory, and wires each
 * switch and checkbox to a NotificationToggleListener with its own integer id. It also wires the
 * two reminder rows to NotificationClickListener, then hands itself to the presenter and asks it
 * to load the current settings. The presenter answers through the show, hide and set methods
 * below, which only change view visibility, checked state and text. Injection must come before any
 * presenter use, and presenter.view must be set before anything reads it back.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.view

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.dropShadow
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.expandTouchAreaToParent
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.dialog.view.RadioGroupDialogImpl
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.settings.notification.model.ReminderInAdvance
import velrato.android.virtuagym.presentation.screen.settings.notification.presenter.NotificationSettingsPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_notification_settings.*

class NotificationSettingsActivity : BaseActivity(), NotificationSettingsView {

    @Inject lateinit var presenter: NotificationSettingsPresenter

    @Inject lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notification_settings)
        // Runs after setContentView but before the first access to the lateinit presenter or
        // dialogFactory; touching either earlier throws UninitializedPropertyAccessException.
        Injector.obtain(this).inject(this)

        toolbar.setTitle(R.string.notifications)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        toolbar.dropShadow()
        scroll_view.linkScrollHeightToViewElevation(toolbar)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        scroll_view.applyNavigationBarInsets()

        // Toggle ids 1 to 14 are each used once below, and id 0 is kept for notifications_switch,
        // which gets its listener only in setPushNotificationsChecked.
        vibrate_switch.setOnCheckedChangeListener(NotificationToggleListener(this, 1))

        settings_checkbox_reminder_workout.expandTouchAreaToParent()
        settings_checkbox_reminder_workout.setOnCheckedChangeListener(NotificationToggleListener(this, 6))

        settings_checkbox_reminder_booked_events.expandTouchAreaToParent()
        settings_checkbox_reminder_booked_events.setOnCheckedChangeListener(NotificationToggleListener(this, 7))

        checkbox_schedule_event.setOnCheckedChangeListener(NotificationToggleListener(this, 8))
        checkbox_like.setOnCheckedChangeListener(NotificationToggleListener(this, 9))
        checkbox_social_comments_group_messages.setOnCheckedChangeListener(NotificationToggleListener(this, 10))
        checkbox_social_comments_blog.setOnCheckedChangeListener(NotificationToggleListener(this, 11))
        checkbox_social_comments_group_messages_comment.setOnCheckedChangeListener(NotificationToggleListener(this, 12))
        checkbox_social_comments_blog_comment.setOnCheckedChangeListener(NotificationToggleListener(this, 13))
        checkbox_social_private_message.setOnCheckedChangeListener(NotificationToggleListener(this, 14))
        checkbox_social_new_group_message.setOnCheckedChangeListener(NotificationToggleListener(this, 2))
        checkbox_social_follower.setOnCheckedChangeListener(NotificationToggleListener(this, 3))
        checkbox_social_new_profile_message.setOnCheckedChangeListener(NotificationToggleListener(this, 4))
        checkbox_social_achievement.setOnCheckedChangeListener(NotificationToggleListener(this, 5))
        // Click-listener ids are a separate numbering from the toggle ids, so 0 and 1 here do not
        // clash with the switch ids.
        workout_reminder_container.setOnClickListener(NotificationClickListener(this, 0))
        joined_event_reminder_container.setOnClickListener(NotificationClickListener(this, 1))
        notifications_disabled_text.setOnClick {
            // opens the system notification settings of this app
            val externalActionHandler = presenter.externalActionHandler
            val intent = Intent()
            // On API 26 and above the intent opens this package's own notification page through
            // the package extra; older versions fall back to the general settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", externalActionHandler.context.packageName)
            } else {
                intent.action = "android.settings.SETTINGS"
            }
            // Lets startActivity work from externalActionHandler.context even when that context is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            externalActionHandler.context.startActivity(intent)
        }

        // Must precede the presenter.view reads on the next lines and loadCurrentSettings, which
        // reports back through the view.
        presenter.view = this

        val clubFeatures = presenter.clubFeatures
        if (!clubFeatures.isScheduleEnabled()) {
            presenter.view.hideScheduleEventSetting()
        }

        // The checkbox starts from the stored "profile.vibrate_on_push" flag, and true is used
        // when that key has never been written.
        presenter.view.setWorkoutReminderChecked(VelratoAppBase.prefs.getBoolean("profile.vibrate_on_push", true))

        val view = presenter.view
        presenter.loadCurrentSettings()
        // Runs after loadCurrentSettings, so this stored flag (true when absent) is what the
        // booked-events checkbox shows once onCreate ends.
        view.setBookedEventsReminderChecked(VelratoAppBase.prefs.getBoolean("usersettings.reminder.joined_events.enabled", true))

        // Also repeated in onResume, so returning from the system exact-alarm screen re-evaluates
        // the warning.
        presenter.checkExactAlarms()
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewPaused()
    }

    override fun onResume() {
        super.onResume()
        presenter.checkExactAlarms()
    }

    override fun showExactAlarmWarning() {
        // The first argument is passed as null, and the three resource ids supply the title, the
        // message and the confirm button label.
        val dialog = dialogFactory.createPromptDialogWithIcon(
            null,
            R.string.warning,
            R.string.exact_reminder_dialog_warning,
            R.string.settings_grant_access
        )
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Goes through presenter.view, which is this activity, so the system exact-alarm
                // screen opens before the prompt is dismissed.
                presenter.view.openExactAlarmSettings()
                dialog?.cancel()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        dialog.show()
    }

    override fun showNoConnection() = no_connection.visible()

    override fun hideNoConnection() {
        no_connection.gone()
    }

    override fun hideSettingsContent() {
        scroll_view.gone()
    }

    override fun showLoader() {
        loader.visible()
    }

    override fun hideLoader() {
        loader.gone()
    }

    override fun setWorkoutReminderTime(time: String) {
        settings_reminder_workout_value.text = time
    }

    override fun setReminderInAdvance(bookedEventReminder: ReminderInAdvance) {
        settings_reminder_booked_events.text = bookedEventReminder.toDisplayableString(this)
    }

    override fun showReminderTime(hourOfDay: Int, minutes: Int) {
        // A fresh fragment is built on every call, and its time and listener are filled in before
        // show() as TimePickerFragment requires.
        val reminderTimePickerDialog = TimePickerFragment()
        with(reminderTimePickerDialog) {
            this.hourOfDay = hourOfDay
            this.minute = minutes
            listener = ReminderTimeSetListener(this@NotificationSettingsActivity)
        }
        reminderTimePickerDialog.show(supportFragmentManager, "timePicker")
    }

    override fun showReminderInAdvance(selectedReminder: ReminderInAdvance) {
        val title = getString(R.string.joined_event_reminder)
        // Items follow enum declaration order, so a dialog position maps straight back through
        // values()[position]. For example, position 2 selects the third constant.
        val items = ReminderInAdvance.values().map {
            it.toDisplayableString(this)
        }
        val listener = object : RadioGroupDialog.Listener {
            override fun onItemSelected(position: Int) {
                presenter.setReminderInAdvance(ReminderInAdvance.values()[position])
            }
        }
        // indexOf gives the radio button that starts checked; a non-null enum constant is always
        // found.
        val selectedItem = ReminderInAdvance.values().indexOf(selectedReminder)

        // The dialog is hosted by dialogFactory.activity instead of this reference.
        RadioGroupDialogImpl(dialogFactory.activity, title, ArrayList(items), listener, selectedItem).show()
    }

    override fun showSettingsContent() {
        scroll_view.visible()
    }

    override fun showVibrateSwitch() = vibrate_switch.visible()

    override fun showPushCheckboxes() {
        push_checkboxes.visible()
    }

    override fun hideScheduleEventSetting() {
        notification_header_schedule.gone()
        checkbox_schedule_event.gone()
    }

    override fun hidePushCheckboxes() = push_checkboxes.gone()

    override fun showWorkoutReminderOn() {
        workout_reminder_container.visible()
        settings_header_reminders.visible()
    }

    override fun showWorkoutReminderOff() {
        workout_reminder_container.gone()
        settings_header_reminders.gone()
    }

    override fun hideVibrateSwitch() = vibrate_switch.gone()

    override fun showJoinedEventReminder() {
        settings_header_reminders.visible()
        joined_event_reminder_container.visible()

        // The divider separating the two reminder rows appears only when the workout row above it
        // is showing.
        if (workout_reminder_container.isVisible) {
            workout_reminder_divider.visible()
        }
    }

    override fun hideJoinedEventReminder() {
        // Mirrors showJoinedEventReminder: the divider is only touched while the workout row
        // is visible.
        if (workout_reminder_container.isVisible) {
            workout_reminder_divider.gone()
        }

        joined_event_reminder_container.gone()
    }

    // Callers must only invoke this on API 31 or higher, where ACTION_REQUEST_SCHEDULE_EXACT_ALARM
    // exists.
    @RequiresApi(Build.VERSION_CODES.S)
    override fun openExactAlarmSettings() =
        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))

    // hourOfDay, minute and listener must be set before show(). onCreateDialog reads them. After
    // recreation the listener comes from the hosting activity and the dialog restores its time.
    class TimePickerFragment : DialogFragment() {
        // If show() is called without setting them, the picker opens at 00:00.
        var hourOfDay = 0
        var minute = 0
        lateinit var listener: TimePickerDialog.OnTimeSetListener

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // A fragment rebuilt by the framework has no listener yet. The cast throws
            // ClassCastException if the fragment is hosted by any other activity.
            if (!::listener.isInitialized) {
                listener = ReminderTimeSetListener(activity as NotificationSettingsActivity)
            }
            // Uses the device's 12/24-hour preference for the clock layout.
            return TimePickerDialog(context, listener, hourOfDay, minute, DateFormat.is24HourFormat(activity))
        }
    }

    override fun setWorkoutReminderChecked(isEnabled: Boolean) {
        settings_checkbox_reminder_workout.isChecked = isEnabled
    }

    override fun finish() {
        super.finish()
        // Applied right after super.finish so the exit slides out to the right; closeScreen goes
        // through this override as well.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun setPushNotificationsChecked(isEnabled: Boolean) {
        // The listener is detached so that setting isChecked in code does not fire toggle id 0 and
        // echo the value back to the presenter. It is re-attached on every call.
        notifications_switch.setOnCheckedChangeListener(null)
        notifications_switch.isChecked = isEnabled
        notifications_switch.setOnCheckedChangeListener(NotificationToggleListener(this, 0))
    }

    override fun setVibrateChecked(isEnabled: Boolean) {
        // Unlike the push switch, these setters leave listeners attached, so a real state change
        // here also fires the matching NotificationToggleListener.
        vibrate_switch.isChecked = isEnabled
    }

    override fun setScheduleEventChecked(isEnabled: Boolean) {
        checkbox_schedule_event.isChecked = isEnabled
    }

    override fun setNewProfileMessageChecked(isEnabled: Boolean) {
        checkbox_social_new_profile_message.isChecked = isEnabled
    }

    override fun setGroupMessageCommentChecked(isEnabled: Boolean) {
        checkbox_social_comments_group_messages_comment.isChecked = isEnabled
    }

    override fun setLikeChecked(isEnabled: Boolean) {
        checkbox_like.isChecked = isEnabled
    }

    override fun setBlogCommentChecked(isEnabled: Boolean) {
        checkbox_social_comments_blog_comment.isChecked = isEnabled
    }

    override fun setBookedEventsReminderChecked(isEnabled: Boolean) {
        settings_checkbox_reminder_booked_events.isChecked = isEnabled
    }

    override fun setNewGroupMessageChecked(isEnabled: Boolean) {
        checkbox_social_new_group_message.isChecked = isEnabled
    }

    override fun setGroupMessagesChecked(isEnabled: Boolean) {
        checkbox_social_comments_group_messages.isChecked = isEnabled
    }

    override fun setSocialFollowerEnabled(isEnabled: Boolean) {
        checkbox_social_follower.isChecked = isEnabled
    }

    override fun setBlogChecked(isEnabled: Boolean) {
        checkbox_social_comments_blog.isChecked = isEnabled
    }

    override fun setPrivateMessageChecked(isEnabled: Boolean) {
        checkbox_social_private_message.isChecked = isEnabled
    }

    override fun setSocialAchievementEnabled(isEnabled: Boolean) {
        checkbox_social_achievement.isChecked = isEnabled
    }

    override fun showNotificationsDisabledText() {
        notifications_disabled_text.visible()
    }

    // Routes through the overridden finish so the custom exit animation plays.
    override fun closeScreen() = finish()

    override fun hideNotificationsDisabledText() {
        notifications_disabled_text.gone()
    }

    companion object
}
