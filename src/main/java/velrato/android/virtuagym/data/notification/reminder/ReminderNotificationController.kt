/*
 * Schedules two reminder alarms through AlarmManager, both sent as broadcasts to AlarmReceiver and
 * told apart by the "alarm_type" extra and a matching PendingIntent request code. The daily
 * workout reminder reads its time and enabled state from app preferences, cancels any pending
 * alarm, then sets a non-exact alarm for the next occurrence. The booked-event reminder checks
 * club features, takes the first upcoming diary event and asks for an exact alarm a user-chosen
 * interval before it starts. Both go through scheduleAlarm, and the event path also enables
 * ReminderBootReceiver, which calls both again.
 */
package velrato.android.virtuagym.data.notification.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.reminder.AlarmReceiver
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.settings.notification.model.ReminderInAdvance
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import javax.inject.Inject

/**
 * Every dependency arrives by field injection, so none may be used before the injector has filled
 * them.
 */
class ReminderNotificationController @Inject constructor() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var clubFeatureRepository: ClubFeatureRepository

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    companion object {
        @JvmStatic
        fun getWorkoutReminderTime(): ReminderTime {
            // -1 marks a missing value; if either field is -1, a new time is picked below.
            var hour = VelratoAppBase.prefs.getOrPutInt("usersettings.reminder.workout.hourofday", -1)
            var minute = VelratoAppBase.prefs.getOrPutInt("usersettings.reminder.workout.minute", -1)

            // No time stored yet: pick a random five-minute slot between 16:00 and 17:00 and store it
            if (hour == -1 || minute == -1) {
                // The range holds 13 values, 0 to 60: for example 35 gives 16:35, and 60 becomes
                // 17:00, so the full hour is a possible slot too.
                val randomMinute = (0..60 step 5).shuffled().first()
                if (randomMinute == 60) {
                    minute = 0
                    hour = 17
                } else {
                    minute = randomMinute
                    hour = 16
                }
                // Storing the pick keeps the same time on later calls instead of drawing again.
                VelratoAppBase.prefs.putInt(hour, "usersettings.reminder.workout.hourofday")
                VelratoAppBase.prefs.putInt(minute, "usersettings.reminder.workout.minute")
            }

            return ReminderTime(hour, minute)
        }

        @JvmStatic
        fun getReminderInAdvance(): ReminderInAdvance {
            val reminderInAdvance = VelratoAppBase.prefs.getLong(
                "usersettings.reminder.joined_events.seconds_in_advance",
                ReminderInAdvance.ONE_HOUR.timeInSeconds
            )
            // A stored seconds value with no ReminderInAdvance entry falls back to one hour, the
            // same as a missing value.
            return ReminderInAdvance.map[reminderInAdvance] ?: ReminderInAdvance.ONE_HOUR
        }
    }

    class ReminderTime(val hourOfDay: Int, val minute: Int)

    fun isWorkoutReminderEnabled(): Boolean {
        val hasCoaches = clubFeatures.isActivityCalendarEnabled() || ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.ACTIVITY_CALENDAR)
        /**
         * The default is on only for users without coaching features whose club, or any club, has
         * the activity calendar; it is passed as the fallback for the stored setting.
         */
        val enabledByDefault = !userDetails.hasCoachingFeatures() && hasCoaches
        return VelratoAppBase.prefs.getOrPutBoolean("usersettings.reminder.workout.enabled", enabledByDefault)
    }

    fun rescheduleWorkoutReminder() {
        // 192671: alarm type of the workout reminder
        cancelAlarm(192671)
        Logger.log("cancelWorkoutReminder: reminder for workouts cancelled")

        // The old alarm was cancelled first, so with the setting off no workout reminder stays
        // pending.
        if (isWorkoutReminderEnabled()) {
            val reminderTime = getWorkoutReminderTime()
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }

            val intent = Intent(context, AlarmReceiver::class.java)
            intent.putExtra("alarm_type", 192671)
            val pendingIntent = PendingIntent.getBroadcast(context, 192671, intent, flags)

            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, reminderTime.hourOfDay)
            calendar.set(Calendar.MINUTE, reminderTime.minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            // If today's slot has passed, the alarm moves to tomorrow: at 17:10 with a 16:35
            // reminder, it is set for 16:35 the next day.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            scheduleAlarm(calendar.timeInMillis, pendingIntent, false)

            Logger.log("scheduleWorkoutReminder: Workout reminder set @${reminderTime.hourOfDay}:${reminderTime.minute}")
        }
    }

    fun cancelAlarm(alarmType: Int) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent
            // when none matches this request code and intent, which the null check below relies
            // on.
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_CANCEL_CURRENT
        }
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("alarm_type", alarmType)
        val sender = PendingIntent.getBroadcast(context, alarmType, intent, flags)

        if (sender != null) {
            am.cancel(sender)
        }
    }

    suspend fun isJoinedEventsRemindersFeatureEnabled(): Boolean {
        return clubFeatureRepository.featureIsEnabledInAnyClub(ClubFeatureOption.SCHEDULE) && !userDetails.hasCoachingFeatures()
    }

    fun scheduleAlarm(millis: Long, pendingIntent: PendingIntent, exact: Boolean) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Before API 31 there is no exact-alarm permission to check, so this is true.
        val canScheduleExactAlarm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            am.canScheduleExactAlarms()
        } else {
            true
        }

        // An exact, idle-allowed alarm needs API 23, a caller asking for exact and the permission;
        // otherwise set is used, and the system may deliver that alarm late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && exact && canScheduleExactAlarm) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent)
        } else {
            am.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent)
        }
    }

    suspend fun scheduleUpcomingBookedEventReminder(timestamp: Timestamp?) {
        // With the feature off, the method returns and leaves any earlier alarm as it was.
        if (!isJoinedEventsRemindersFeatureEnabled()) return

        val actualTimestamp = timestamp ?: Timestamp.now()

        // Only the first returned item is used, so one event is covered at a time.
        val upcomingEvents = diaryEventItemInteractor.getDiaryEventItems(actualTimestamp, null)
        if (upcomingEvents.isNotEmpty()) {
            val upcomingEvent = upcomingEvents.first()

            val reminderInAdvance = getReminderInAdvance().timeInSeconds
            // The value is in epoch seconds: an event at 1,000,000 s with a 3600 s advance gives
            // 996,400 s.
            val millisOfAlarm = reminderInAdvance.let { upcomingEvent.startTime.toEpochSeconds() - it }
            // If that moment has already passed, no reminder is set and any earlier alarm is left
            // untouched.
            if (millisOfAlarm < Timestamp.now().toEpochSeconds()) return

            val timestampOfAlarm = Timestamp.fromSeconds(millisOfAlarm)
            // 192673: alarm type of the joined events reminder
            val intent = Intent(context, AlarmReceiver::class.java).apply {
                putExtra("alarm_type", 192673)
                putExtra("event_guid", upcomingEvent.eventId)
                // A missing event name is replaced by the generic class label from resources.
                putExtra("event_name", upcomingEvent.eventName ?: resourceRetriever.getString(R.string.schedule_class))
                putExtra("event_timestamp_seconds", upcomingEvent.startTime.toEpochSeconds())
                putExtra("event_club_id", upcomingEvent.clubId)
            }

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so the
            // new extras are the ones delivered.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
            val pendingIntent = PendingIntent.getBroadcast(context, 192673, intent, flags)

            // Enabling ReminderBootReceiver here lets it run later and re-arm both reminders;
            // DONT_KILL_APP stops the change from killing the app.
            val receiver = ComponentName(context, ReminderBootReceiver::class.java)
            context.packageManager.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // AlarmManager takes milliseconds; exact is requested, but scheduleAlarm falls back to
            // set where that is not allowed.
            scheduleAlarm(timestampOfAlarm.toMillis(), pendingIntent, true)
        }
    }
}
