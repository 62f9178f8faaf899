package velrato.android.virtuagym.presentation.screen.settings.notification.view

import velrato.android.virtuagym.presentation.screen.settings.notification.model.ReminderInAdvance

/**
 * Screen contract for the notification settings; setters reflect stored values, show/hide calls
 * switch sections, pickers and summaries.
 */
interface NotificationSettingsView {

    fun showProgress()

    fun hideProgress()

    fun showLoadingError()

    fun showError()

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

    fun showWorkoutSection()

    fun setWorkoutReminderEnabled(enableDisableReminder: Boolean)

    fun showTimePicker()

    fun setWorkoutReminderTime(time: String)

    /**
     * Opens the time picker seeded with the stored reminder hour and minute.
     */
    fun showReminderTime(hourOfDay: Int, minute: Int)

    fun hideReminderTimePicker()

    fun showWorkoutReminderOn()

    fun showWorkoutReminderOff()

    fun showWorkoutReminderSummary()

    fun showReminderTimeSummary()

    fun showReminderInAdvancePicker()

    fun hideReminderInAdvancePicker()

    /**
     * Opens the advance picker preselected with the given value.
     */
    fun showReminderInAdvance(reminderInAdvance: ReminderInAdvance)

    fun setReminderInAdvance(advance: ReminderInAdvance)

    fun showReminderInAdvanceOff()

    fun showReminderInAdvanceSummary()

    fun showJoinedEventsSection()

    fun setJoinedEventsEnabled(enabled: Boolean)

    fun setScheduleBookingEnabled(enabled: Boolean)

    /**
     * Asks the user for the notification permission.
     */
    fun showPermissionRequest()

    fun closeScreen()
}
