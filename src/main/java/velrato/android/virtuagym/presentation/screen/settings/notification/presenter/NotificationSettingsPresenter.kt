/*
 * Presenter for a notification settings screen. It drives NotificationSettingsView from network
 * state, the system notification permission, club feature flags and stored preferences, then
 * starts NotificationSettingsLoader in presenterScope. bindSettings is a static entry point that
 * fills the per-category push switches from a UserSettings object. Turning push on or off first
 * stores the flag, then registers or deletes the device token, and adjusts the workout reminder
 * and visible controls once that succeeds. The view must be assigned before any method runs, and
 * onViewPaused sends the settings to the server and drops pending Rx callbacks.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.presenter

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.text.format.DateFormat
import androidx.core.app.NotificationManagerCompat
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.model.usersettings.UserSettings
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.presentation.screen.settings.notification.model.NotificationSettingsModel
import velrato.android.virtuagym.presentation.screen.settings.notification.model.ReminderInAdvance
import velrato.android.virtuagym.presentation.screen.settings.notification.view.NotificationSettingsView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.CompositeSubscription
import java.util.Locale
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import javax.inject.Inject

class NotificationSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var context: Context

    /**
     * The only dependency not injected: the screen assigns it, and touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: NotificationSettingsView
    @Inject
    lateinit var model: NotificationSettingsModel

    /**
     * Holds the registration subscriptions from setNotificationsEnabled; clear() in onViewPaused
     * unsubscribes them but leaves the container usable for later calls.
     */
    val subscriptions = CompositeSubscription()

    /**
     * Later steps can override earlier ones: when offline the content is hidden, but the feature
     * check below shows it again whenever the activity calendar is available through any club.
     */
    fun loadCurrentSettings() {

        if (networkDetector.isConnectedToInternet()) {
            view.showWorkoutReminderOn()
            view.hideNoConnection()
        } else {
            view.hideSettingsContent()
            view.showNoConnection()
        }
        if (NotificationManagerCompat.from(
                VelratoAppBase.instance.applicationContext
            ).areNotificationsEnabled()
        ) {
            view.hideNotificationsDisabledText()
        } else {
            view.showNotificationsDisabledText()
        }
        if (clubFeatures.isActivityCalendarEnabled() || clubFeatures.isEnabledByAnyClub(ClubFeatureOption.ACTIVITY_CALENDAR)) {
            view.showSettingsContent()
        } else {
            view.showWorkoutReminderOff()
        }
        // Defaults to true, so vibration counts as on until the user has stored a value.
        val vibrateOnPushEnabled =
            VelratoAppBase.prefs.getBoolean("profile.vibrate_on_push", true)
        view.setPushNotificationsChecked(model.isPushNotificationEnabled())
        view.setVibrateChecked(vibrateOnPushEnabled)
        // The loader appears only when push is on, because only then are the per-category switches
        // relevant.
        if (model.isPushNotificationEnabled()) {
            view.showLoader()
        }

        // launch returns at once, so the screen is tracked before the loader has finished.
        presenterScope.launch(block = NotificationSettingsLoader(this))
        analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS_NOTFICATIONS)
    }

    fun checkExactAlarms() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // canScheduleExactAlarms exists only from API 31 (S); on older versions the check is
        // skipped and no warning is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // The joined-events preference counts as on when it has never been stored, so without
            // an explicit false the exact alarm warning is shown whenever exact alarms are denied.
            if (reminderNotificationController.isWorkoutReminderEnabled() || VelratoAppBase.prefs.getBoolean(
                    "usersettings.reminder.joined_events.enabled",
                    true
                )
            ) {
                view.showExactAlarmWarning()
            }
        }
    }

    /**
     * The preference is written before the request runs, so it holds the new value even if
     * registration never succeeds.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        VelratoAppBase.prefs.putBoolean("notifications_enabled", enabled)

        // Disabling deletes the token synchronously and wraps a dummy 0 in Single.just, so both
        // branches feed the same success callback below.
        val deviceRegistrationRequest = if (!enabled) {
            DeviceRegistrationDataMapper.deleteToken()
            Single.just(0)
        } else {
            model.deviceRegistrationDataMapper.registerDevice()
        }

        subscriptions.add(
            deviceRegistrationRequest.subscribeOnSuccess {
                // Workout reminders are only enabled when the activity calendar feature is available
                val isActivityCalendarEnabled =
                    clubFeatures.isActivityCalendarEnabled() || clubFeatures.isEnabledByAnyClub(
                        ClubFeatureOption.ACTIVITY_CALENDAR
                    )
                // Example: calendar feature present but enabled false gives false, so the workout
                // reminder is switched off along with push.
                val shouldBeVisible = isActivityCalendarEnabled && enabled

                if (shouldBeVisible) {
                    model.setWorkoutReminderEnabled(true)
                } else {
                    model.setWorkoutReminderEnabled(false)
                }
                // With push on, the per-category checkboxes replace the vibrate switch; with push
                // off, the reverse.
                if (enabled) {
                    view.hideVibrateSwitch()
                    view.showPushCheckboxes()
                } else {
                    view.showVibrateSwitch()
                    view.hidePushCheckboxes()
                }
            }
        )
    }

    /**
     * The PUT runs in a fresh CoroutineScope on Dispatchers.IO rather than presenterScope, so
     * cancelling presenterScope does not cancel it.
     */
    fun onViewPaused() {
        CoroutineScope(Dispatchers.IO).launch {
            model.sendPutRequestForNotificationSettings()

        }
        // Drops pending registration callbacks so they cannot update the view after the screen is
        // paused.
        subscriptions.clear()
    }



    companion object {
        @JvmStatic
        fun bindSettings(presenter: NotificationSettingsPresenter, settings: UserSettings) {
            val context: Context = VelratoAppBase.instance.applicationContext

            val localWorkoutReminderTime =
                ReminderNotificationController.getWorkoutReminderTime()

            // Follows the device's 12/24-hour system setting, which formatTime uses to pick the
            // pattern.
            val localIs24HourFormat = DateFormat.is24HourFormat(context)
            val localTimeSummary = formatTime(
                localWorkoutReminderTime.hourOfDay,
                localWorkoutReminderTime.minute,
                localIs24HourFormat
            )
            val reminderInAdvance =
                ReminderNotificationController.getReminderInAdvance()
            presenter.view.setWorkoutReminderTime(localTimeSummary)
            presenter.view.setReminderInAdvance(reminderInAdvance)
            presenter.view.setScheduleEventChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SCHEDULE_EVENT_BOOKING
                ) == 1
            )
            presenter.view.setLikeChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_LIKES
                ) == 1
            )
            presenter.view.setGroupMessagesChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_MSG
                ) == 1
            )
            presenter.view.setBlogChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG
                ) == 1
            )
            presenter.view.setGroupMessageCommentChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_COMMENT
                ) == 1
            )
            presenter.view.setBlogCommentChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG_COMMENT
                ) == 1
            )
            presenter.view.setSocialFollowerEnabled(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_PRIVATE_MESSAGE
                ) == 1
            )
            presenter.view.setNewGroupMessageChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_GROUP_MSG
                ) == 1
            )
            presenter.view.setPrivateMessageChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_FOLLOWER
                ) == 1
            )
            presenter.view.setNewProfileMessageChecked(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_PROFILE_REACTION
                ) == 1
            )
            presenter.view.setSocialAchievementEnabled(
                settings.getSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_ACHIEVEMENT
                ) == 1
            )

        }


        @JvmStatic
        fun formatTime(hour: Int, minute: Int, is24HourFormat: Boolean): String {
            return  if (is24HourFormat) {
                String.format(Locale.ENGLISH, "%d:%02d", hour, minute)

            } else {
                // hour % 12 maps both 0 and 12 to 0, which becomes 12. So noon prints as 12 with
                // "pm" and midnight as 12 with "am".
                val min = hour % 12
                val hourOfDay = if (min == 0) 12 else min
                val amPm = if (hour >= 12) "pm" else "am"

                String.format(Locale.ENGLISH, "%d:%02d%s", hourOfDay, minute, amPm)
            }
        }
    }

    /**
     * Stores the lead time in seconds, then reschedules reminders so they use it. The view updates
     * immediately, without waiting for the coroutine.
     */
    fun setReminderInAdvance(reminderInAdvance: ReminderInAdvance) {
        VelratoAppBase.prefs.putInt(
            reminderInAdvance.timeInSeconds.toInt(),
            "usersettings.reminder.joined_events.seconds_in_advance"
        )
        presenterScope.launch {
            // The existing alarm is cancelled before scheduling, so only the reminder using the
            // new lead time remains.
            reminderNotificationController.cancelAlarm(192673)
            Logger.log("Notification: all reminders for booked events cancelled")
            // Called with null after the cancel, so the upcoming booked-event reminder is rebuilt
            // from the stored preference written above.
            reminderNotificationController.scheduleUpcomingBookedEventReminder(null)

        }
        view.setReminderInAdvance(reminderInAdvance)
    }
}
