/*
 * Contract that the notification settings presenter and its listeners use to drive the screen. The
 * set…Checked and set…Enabled methods mirror a stored boolean onto a switch, and the show/hide
 * pairs switch sections, the loader and the no-connection state on or off.
 * NotificationClickListener calls showReminderTime and showReminderInAdvance with stored values.
 * ReminderTimeSetListener calls setWorkoutReminderTime after it saves a new time.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.view

import velrato.android.virtuagym.presentation.screen.settings.notification.model.ReminderInAdvance

interface NotificationSettingsView {

    fun showExactAlarmWarning()

    fun hideNoConnection()

    fun showLoader()

    fun hideSettingsContent()

    fun setWorkoutReminderChecked(enabled: Boolean)

    fun setBlogCommentChecked(enabled: Boolean)

    fun hideLoader()

    fun openExactAlarmSettings()

    fun setScheduleEventChecked(enabled: Boolean)

    fun setLikeChecked(enabled: Boolean)

    fun setGroupMessageCommentChecked(enabled: Boolean)

    fun setGroupMessagesChecked(enabled: Boolean)

    fun setSocialAchievementEnabled(enabled: Boolean)

    fun setVibrateChecked(enabled: Boolean)

    fun setBookedEventsReminderChecked(enabled: Boolean)

    fun setSocialFollowerEnabled(enabled: Boolean)

    fun setPushNotificationsChecked(enabled: Boolean)

    fun setNewProfileMessageChecked(enabled: Boolean)

    fun hideNotificationsDisabledText()

    fun setBlogChecked(enabled: Boolean)

    fun showVibrateSwitch()

    /**
     * Receives text that is already formatted: ReminderTimeSetListener builds it with
     * NotificationSettingsPresenter.formatTime, following the device's 12/24-hour setting.
     */
    fun setWorkoutReminderTime(time: String)

    /**
     * Gets the raw hour and minute stored in prefs, not a formatted string as
     * setWorkoutReminderTime does.
     */
    fun showReminderTime(hourOfDay: Int, minute: Int)

    fun hideScheduleEventSetting()

    fun showWorkoutReminderOn()

    fun showWorkoutReminderOff()

    fun hidePushCheckboxes()

    fun hideVibrateSwitch()

    fun showPushCheckboxes()

    fun hideJoinedEventReminder()

    fun showReminderInAdvance(reminderInAdvance: ReminderInAdvance)

    fun setReminderInAdvance(advance: ReminderInAdvance)

    fun showSettingsContent()

    fun showJoinedEventReminder()

    fun showNotificationsDisabledText()

    fun setPrivateMessageChecked(enabled: Boolean)

    fun setNewGroupMessageChecked(enabled: Boolean)

    fun showNoConnection()

    fun closeScreen()
}
