package velrato.android.virtuagym.presentation.screen.settings.notification.view

import velrato.android.virtuagym.presentation.screen.settings.notification.model.ReminderInAdvance

/**
 * Screen contract for the notification settings; setters reflect stored values, show/hide calls
 * switch sections, pickers and summaries.
 */
interface NotificationSettingsView {

    fun showExactAlarmWarning()

    fun hideNoConnection()

    fun showLoader()

    fun hideSettingsContent()

    fun setNotificationsEnabled(enabled: Boolean)

    fun setVibrateOnPush(enabled: Boolean)

    fun hideLoader()

    fun openExactAlarmSettings()

    fun setSocialCommentEnabled(enabled: Boolean)

    fun setSocialCommentBlogEnabled(enabled: Boolean)

    fun setSocialGroupMessageEnabled(enabled: Boolean)

    fun setSocialNewGroupEnabled(enabled: Boolean)

    fun setSocialAchievementEnabled(enabled: Boolean)

    fun setSocialLikesEnabled(enabled: Boolean)

    fun setSocialPrivateMessageEnabled(enabled: Boolean)

    fun setSocialFollowerEnabled(enabled: Boolean)

    fun setSocialProfileReactionEnabled(enabled: Boolean)

    fun setSocialCommentGroupEnabled(enabled: Boolean)

    fun hideNotificationsDisabledText()

    fun setWorkoutReminderEnabled(enableDisableReminder: Boolean)

    fun showVibrateSwitch()

    fun setWorkoutReminderTime(time: String)

    /**
     * Opens the time picker seeded with the stored reminder hour and minute.
     */
    fun showReminderTime(hourOfDay: Int, minute: Int)

    fun hideScheduleEventSetting()

    fun showWorkoutReminderOn()

    fun showWorkoutReminderOff()

    fun hidePushCheckboxes()

    fun hideVibrateSwitch()

    fun showPushCheckboxes()

    fun hideJoinedEventReminder()

    /**
     * Opens the advance picker preselected with the given value.
     */
    fun showReminderInAdvance(reminderInAdvance: ReminderInAdvance)

    fun setReminderInAdvance(advance: ReminderInAdvance)

    fun showSettingsContent()

    fun showJoinedEventReminder()

    fun showNotificationsDisabledText()

    fun setJoinedEventsEnabled(enabled: Boolean)

    fun setScheduleBookingEnabled(enabled: Boolean)

    fun showNoConnection()

    fun closeScreen()
}
