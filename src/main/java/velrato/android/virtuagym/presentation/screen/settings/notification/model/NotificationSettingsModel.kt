/*
 * Keeps the user's notification settings as a copy fetched from the server, edits that copy in
 * memory and sends it back, and stores the vibrate and reminder switches in local preferences.
 * Settings must be fetched first, since setting and sending both do nothing while the cached copy
 * is null. Turning the workout reminder on reschedules it, and turning it off cancels its alarm.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.model

import androidx.core.app.NotificationManagerCompat
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester
import velrato.android.common.domain.model.usersettings.UserSettings
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import javax.inject.Inject

class NotificationSettingsModel @Inject constructor() {
    /**
     * Cached result of the last fetch; null until a fetch succeeds with a value.
     */
    var userSettings: UserSettings? = null

    @Inject
    lateinit var userSettingsRequester: UserSettingsRequester

    @Inject
    lateinit var deviceRegistrationDataMapper: DeviceRegistrationDataMapper

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    /**
     * Each call replaces the cache, even with null, so earlier unsent edits are lost.
     */
    suspend fun getPushNotificationSettings(): UserSettings? {
        return userSettingsRequester.fetchUserSettings().also { userSettings = it }
    }

    fun isPushNotificationEnabled(): Boolean {
        val deviceRegistrationData = DeviceRegistrationDataMapper.getDeviceRegistration()
        // Counts as enabled only if a token or a device id is stored and the system also allows
        // notifications for the app.
        return (deviceRegistrationData.token != null || deviceRegistrationData.deviceId != null) &&
                NotificationManagerCompat.from(
                    VelratoAppBase.instance.applicationContext
                ).areNotificationsEnabled()
    }

    suspend fun sendPutRequestForNotificationSettings() {
        // With nothing cached, no request is made.
        val settings = userSettings ?: return
        try {
            userSettingsRequester.saveUserSettings(settings)
            Logger.log("Notification settings sent")
        } catch (exception: Throwable) {
            Logger.recordException(exception)
        }
    }

    /**
     * Stores 1 for on and 0 for off in the cached map; the server sees the change only after the
     * next send.
     */
    fun setSetting(settingsOption: UserSettings.UserSettingsOption, enabled: Boolean) {
        val settings = userSettings
        if (settings != null) {
            (settings.settings as MutableMap<UserSettings.UserSettingsOption, Int?>)[settingsOption] = if (enabled) 1 else 0
        }
    }

    // Read by the settings screen as "profile.vibrate_on_push".
    fun setVibrateOnPush(enabled: Boolean) = VelratoAppBase.prefs.putBoolean("profile.vibrate_on_push", enabled)

    // Read by the reminders as "usersettings.reminder.joined_events.enabled" (on when unset).
    fun setJoinedEventsReminderEnabled(isEnabled: Boolean) = VelratoAppBase.prefs.putBoolean("usersettings.reminder.joined_events.enabled", isEnabled)

    fun setWorkoutReminderEnabled(isEnabled: Boolean) {
        VelratoAppBase.prefs.setBoolean("usersettings.reminder.workout.enabled", isEnabled)
        // The preference is written before the reminder is rescheduled or cancelled.
        if (isEnabled) {
            reminderNotificationController.rescheduleWorkoutReminder()
        } else {
            // id of the workout reminder alarm
            reminderNotificationController.cancelAlarm(192671)
            Logger.log("cancelWorkoutReminder: reminder for workouts cancelled")
        }
    }
}
