/*
 * Receives alarm broadcasts and turns them into local reminder notifications, either for a workout
 * or for a booked class. onReceive stores the context and intent in fields, injects dependencies,
 * and then blocks on a coroutine while it dispatches on the "alarm_type" extra to one of two
 * handlers. The booked-class handler builds its text from the intent's extras and asks
 * ReminderNotificationController to schedule the next booking's reminder. The workout handler
 * reschedules itself, tries a habit-based message, and falls back to a count of today's unfinished
 * activities. Both paths end in showNotification, which tracks an analytics event and posts a
 * notification whose tap opens HomeActivity carrying the real destination intent.
 */
package velrato.android.virtuagym.domain.reminder

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.format.DateFormat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.NotificationAnalyticsEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.notification.NotificationType
import velrato.android.features.habits.domain.HabitReminderInteractor
import velrato.android.features.habits.domain.HabitReminderInteractor.HabitReminder
import velrato.android.features.habits.domain.HabitReminderInteractor.HabitReminder.Case
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class AlarmReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Fallback for a missing "alarm_type" extra; it matches no branch in onReceive, so such a
         * broadcast shows nothing.
         */
        const val DEFAULT_TAG = 0
    }

    /**
     * All injected fields are filled by Injector.get().inject(this) at the start of onReceive, so
     * no handler may run before that call.
     */
    @Inject
    lateinit var activityRepository: ActivityRepository
    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var habitReminderInteractor: HabitReminderInteractor
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set on each onReceive before injection; the handlers read these fields instead of taking
     * parameters, so calling a handler before onReceive throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var intent: Intent

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        this.intent = intent

        Injector.get().inject(this)

        // runBlocking keeps onReceive from returning until the suspend handlers finish, so the
        // repository and controller calls complete while the broadcast is still being handled.
        runBlocking {
            // Reads the field rather than the parameter; both hold the same Intent because it was
            // assigned just above. Any value other than the two handled ones is ignored.
            when (this@AlarmReceiver.intent.getIntExtra("alarm_type", DEFAULT_TAG)) {
                192671 -> {
                    // Show workout reminder notification.
                    handleWorkoutReminderRequest()
                }
                192673 -> {
                    // Show booked course reminder notification and schedule next reminder.
                    handleBookedEventReminderRequest()
                }
            }
        }
    }

    suspend fun findActivitiesForTodayExcludingEvents(): List<Activity> {
        val now = Timestamp.Factory.now()
        // Loads the active user's activities for the current day and drops those tied to a booked
        // event (eventId set), because booked events get their own reminder path.
        val activities = activityRepository.findAllForDay(now, userDetails.activeUserId.toInt()).filter { activity ->
            activity.eventId == null // Exclude booked events.
        }
        return activities
    }

    @SuppressLint("StringFormatInvalid")
    suspend fun handleBookedEventReminderRequest() {
        // When the joined-events reminder feature is off, the method returns before showing
        // anything and before the next booking's reminder is scheduled.
        val shouldShowReminder = reminderNotificationController.isJoinedEventsRemindersFeatureEnabled()
        if (!shouldShowReminder) {
            return
        }

        // A missing timestamp defaults to 0 seconds and a missing club id to 1. A missing
        // "event_guid" makes the !! below throw, and that exception ends the broadcast.
        val bookedEventTimestampSeconds = intent.getLongExtra("event_timestamp_seconds", 0)
        val bookedEventTimestamp = Timestamp.Factory.fromSeconds(bookedEventTimestampSeconds)
        val bookedEventName = intent.getStringExtra("event_name")
        val bookedEventID = intent.getStringExtra("event_guid")!!
        val bookedEventClubId = intent.getLongExtra("event_club_id", 1L)

        // The time is formatted with the device's 12- or 24-hour preference, so the same event can
        // read as "7:30 PM" or "19:30".
        val timeFormat = DateFormat.getTimeFormat(context) // Format the event time for the device's locale
        val date = bookedEventTimestamp.toDate()
        val formattedTime = timeFormat.format(date)

        // Set correct message for notification
        val title = context.getString(R.string.notification_reminder_workout, bookedEventName)
        val message: String
        // An event dated tomorrow gets the long-notice text and any other date gets the
        // short-notice text. The two strings take their arguments in opposite order, name then
        // time versus time then name, so each resource's placeholders must match.
        if (bookedEventTimestamp.isTomorrow) {
            message = context.getString(R.string.class_reminder_long_notice, bookedEventName, formattedTime)
        } else {
            message = context.getString(R.string.class_reminder_short_notice, formattedTime, bookedEventName)
        }
        // These extras are what ScheduleEventDetailActivity uses to open the event. The intent is
        // not started here: showNotification wraps it inside the HomeActivity intent.
        val eventIntent = Intent(context, ScheduleEventDetailActivity::class.java)
        // Put event GUID here to refer to this particular event on the detail page.
        eventIntent.putExtra("extra_event_id", bookedEventID)
        eventIntent.putExtra("extra_club_id", bookedEventClubId)

        // Show notification.
        showNotification(
                context = context,
                intent = eventIntent,
                title = title,
                message = message,
                tag = 192673,
                type = NotificationType.CLASS_REMINDER
        )

        // Now that we have sent one notification, let's schedule the one after this for the next class booking.
        val rescheduleTimestamp = Timestamp.Factory.fromSeconds(bookedEventTimestampSeconds + 10) // add 10 so that we won't find the exact same booking again.
        // The search for the next booking starts 10 seconds after this event, e.g. an event at
        // 1,700,000,000 s makes the controller look from 1,700,000,010 s, so the booking just
        // announced is not found again.
        reminderNotificationController.scheduleUpcomingBookedEventReminder(rescheduleTimestamp)
    }

    suspend fun handleWorkoutReminderRequest() {
        // Two gates come before any work: the workout reminder setting, then the club's activity
        // calendar feature. If either fails, nothing is shown and nothing is rescheduled.
        val shouldShowReminder = reminderNotificationController.isWorkoutReminderEnabled()
        if (!shouldShowReminder) {
            return
        }

        if (!clubFeatures.isActivityCalendarEnabled()) {
            // Don't show any workout reminders if the activity calendar isn't enabled.
            return
        }

        // Rescheduling happens before the content is decided, so the next workout reminder is set
        // even when this run ends up only logging that nothing is planned.
        reminderNotificationController.rescheduleWorkoutReminder()

        // If we don't have habits, simply handle the case for Activities.
        val goalWeeks = when {
            // Without the habits feature, the activity-count notification is used and the method
            // returns inside the when branch, so goalWeeks is only assigned when habits are
            // enabled.
            !clubFeatures.isHabitsEnabled() -> {
                handleWorkoutReminderRequestActivities()
                return
            }
            else -> habitReminderInteractor.getHabitWeeks()
        }
        
        // Without any habit weeks, show the Activities notification instead
        if (goalWeeks.isEmpty()) {
            handleWorkoutReminderRequestActivities()
            return
        }
        
        val now = Timestamp.Factory.now()
        // Habits count for today only if at least one habit started before now and lists today's
        // weekday among its preferred days. The check compares each day's dayIndex with
        // now.dayOfWeek, so both must use the same numbering.
        val hasHabitsToday = goalWeeks.any { week ->
            week.habit.startTime.isBefore(now) && week.habit.preferredDays.map { day -> day.dayIndex }.contains(now.dayOfWeek)
        }
        
        val habitReminder = when {
            !hasHabitsToday -> {
                // There are no habits planned for today.
                // Show Activities notification instead.
                null
            }
            else -> {
                // For each week, the day entry falling on today is taken; weeks without such an
                // entry are skipped by mapNotNull.
                val today = Timestamp.Factory.now()
                // Get all planned Habits for today
                val habitDays = goalWeeks.mapNotNull { week ->
                    week.days.firstOrNull { it.date.isSameDay(today) }
                }
                // Map them to their respective cases
                val cases = habitDays.mapNotNull {
                    // Find out in which case we are to show the correct notification (well to use correct strings)
                    val done = it.doneAmount
                    val planned = it.plannedAmount
                    // Example: done 1, planned 3 gives SOME_DONE_SOME_PLANNED; done 2, planned 2
                    // gives SOME_DONE_NONE_PLANNED; done 0, planned 0 gives
                    // NONE_DONE_NONE_PLANNED, unless isCompleted() reports the day as finished, in
                    // which case it adds no case.
                    when {
                        // Completed days get no case
                        it.isCompleted() -> null
                        done > 0f -> if (planned > done) Case.SOME_DONE_SOME_PLANNED else Case.SOME_DONE_NONE_PLANNED
                        else -> if (planned > done) Case.NONE_DONE_SOME_PLANNED else Case.NONE_DONE_NONE_PLANNED
                    }
                }
                // Pick the case with the highest enum value
                val bestCase = cases.maxByOrNull {
                    // The case declared latest in the Case enum among today's days wins, so
                    // reordering the enum changes which message is picked.
                    it.ordinal
                }
                // If every day today is completed, cases is empty, bestCase is null, and the
                // activity fallback runs.
                if (bestCase == null) null else {
                    val firstName = userDetails.getFirstName().trim()
                    // Named texts are allowed only when the trimmed first name is non-empty and
                    // not "-". With no usable name, only unnamed entries for the case remain.
                    val isNameActive = firstName.isNotEmpty() && firstName != "-"
                    // The candidates are filtered to the winning case and allowed naming, and one
                    // is picked at random. randomOrNull gives null when nothing is left, which
                    // also leads to the activity fallback.
                    listOf(
                            HabitReminder(R.string.habit_reminder_none_done_none_planned_named_1, Case.NONE_DONE_NONE_PLANNED, true, emojiTail = " \uD83D\uDCC6"),
                            HabitReminder(R.string.habit_reminder_none_done_none_planned_1, Case.NONE_DONE_NONE_PLANNED, emojiTail = " \uD83D\uDCA8"),
                            HabitReminder(R.string.habit_reminder_none_done_none_planned_2, Case.NONE_DONE_NONE_PLANNED, emojiTail = " \uD83D\uDCC8"),
                            HabitReminder(R.string.habit_reminder_none_done_none_planned_3, Case.NONE_DONE_NONE_PLANNED, emojiTail = " \uD83D\uDD25"),
                            HabitReminder(R.string.habit_reminder_none_done_none_planned_4, Case.NONE_DONE_NONE_PLANNED, emojiTail = " ☀"),
                            HabitReminder(R.string.habit_reminder_none_done_none_planned_5, Case.NONE_DONE_NONE_PLANNED, emojiTail = " 💪"),
                            HabitReminder(R.string.habit_reminder_none_done_none_planned_6, Case.NONE_DONE_NONE_PLANNED, emojiTail = " \uD83C\uDFC6"),

                            HabitReminder(R.string.habit_reminder_none_done_some_planned_named_1, Case.NONE_DONE_SOME_PLANNED, true, emojiTail = " 💪"),
                            HabitReminder(R.string.habit_reminder_none_done_some_planned_named_2, Case.NONE_DONE_SOME_PLANNED, true, emojiTail = " 🙌"),
                            HabitReminder(R.string.habit_reminder_none_done_some_planned_named_3, Case.NONE_DONE_SOME_PLANNED, true, emojiTailFirst = "🚨 "),
                            HabitReminder(R.string.habit_reminder_none_done_some_planned_1, Case.NONE_DONE_SOME_PLANNED, emojiTail = " 💪"),
                            HabitReminder(R.string.habit_reminder_none_done_some_planned_2, Case.NONE_DONE_SOME_PLANNED, emojiTail = " 💪"),

                            HabitReminder(R.string.habit_reminder_some_done_none_planned_1_named, Case.SOME_DONE_NONE_PLANNED, true, emojiTail = " 💪"),
                            HabitReminder(R.string.habit_reminder_some_done_none_planned_1, Case.SOME_DONE_NONE_PLANNED, emojiTail = " ⚡"),
                            HabitReminder(R.string.habit_reminder_some_done_none_planned_2, Case.SOME_DONE_NONE_PLANNED, emojiTail = " \uD83D\uDCC6"),
                            HabitReminder(R.string.habit_reminder_some_done_none_planned_3, Case.SOME_DONE_NONE_PLANNED, emojiTailFirst = "🚨 ", emojiTail = " 🏆"),
                            HabitReminder(R.string.habit_reminder_some_done_none_planned_4, Case.SOME_DONE_NONE_PLANNED, emojiTail = " \uD83D\uDC63"),

                            HabitReminder(R.string.habit_reminder_some_done_some_planned_named_1, Case.SOME_DONE_SOME_PLANNED, true, emojiTail = " 🏆"),
                            HabitReminder(R.string.habit_reminder_some_done_some_planned_named_2, Case.SOME_DONE_SOME_PLANNED, true, emojiTail = " 🙌"),
                            HabitReminder(R.string.habit_reminder_some_done_some_planned_named_3, Case.SOME_DONE_SOME_PLANNED, true, emojiTail = " 😎"),
                            HabitReminder(R.string.habit_reminder_some_done_some_planned_named_4, Case.SOME_DONE_SOME_PLANNED, true, emojiTailFirst = "🚨 "),
                            HabitReminder(R.string.habit_reminder_some_done_some_planned_1, Case.SOME_DONE_SOME_PLANNED, emojiTail = " \uD83D\uDC63"),
                            HabitReminder(R.string.habit_reminder_some_done_some_planned_2, Case.SOME_DONE_SOME_PLANNED, emojiTail = " 💪"),
                            HabitReminder(R.string.habit_reminder_some_done_some_planned_3, Case.SOME_DONE_SOME_PLANNED, emojiTail = " 💫"),
                    ).filter { it.reminderCase == bestCase && (isNameActive || !it.isNamed) }.randomOrNull()
                }
            }
        }
        
        // A null reminder covers three situations: no habit planned today, every habit day
        // completed, or no candidate text for the chosen case.
        if(habitReminder == null) {
            handleWorkoutReminderRequestActivities()
            return
        }

        val today = Timestamp.Factory.now()
        // Both workout paths send the user to the calendar for the current day, through
        // HomeActivity.
        val intent = HomeActivity.createCalendarWidgetIntent(context, today, false, 0)
        val title = context.getString(R.string.notification_reminder_workout, context.getString(R.string.app_name))
        val message = when {
            // Named texts are formatted with the first name as their argument. The optional
            // leading and trailing emoji parts of the HabitReminder are placed around the resolved
            // string.
            habitReminder.isNamed -> {
                "${habitReminder.emojiTailFirst}${context.getString(habitReminder.textResId, userDetails.getFirstName())}${habitReminder.emojiTail}"
            }
            else -> "${habitReminder.emojiTailFirst}${context.getString(habitReminder.textResId)}${habitReminder.emojiTail}"
        }
        // Uses the same notification id as the activity path, so a habit reminder and an activity
        // reminder replace each other rather than stacking.
        showNotification(context, intent, title, message, 192671, NotificationType.HABIT)
    }
    
    suspend fun handleWorkoutReminderRequestActivities() {
        // Check for activities planned for today.
        val activities = findActivitiesForTodayExcludingEvents()
        // Only activities not marked done are counted. Example: three activities today with one
        // done gives 2.
        val amountOfUnDoneActivities = activities.count { activity ->
            !activity.isDone
        }
        if (amountOfUnDoneActivities > 0) {
            val today = Timestamp.Factory.now()
            val intent = HomeActivity.createCalendarWidgetIntent(context, today, false, 0)
            val title = context.getString(R.string.notification_reminder_workout, context.getString(R.string.app_name))
            // The count is passed both as the plural quantity and as the format argument, so 2
            // selects the "other" form and prints "2" where the resource places it.
            val message = context.resources.getQuantityString(R.plurals.notification_reminder_workout_text, amountOfUnDoneActivities, amountOfUnDoneActivities)
            showNotification(context, intent, title, message, 192671, NotificationType.WORKOUT)
        } else {
            // With zero undone activities no notification is posted; only a debug line is logged.
            Logger.d("handleWorkoutReminderRequest: no activities planned!")
        }
    }

    /**
     * Show a notification.
     * @param context: Use the context of AlarmReceiver instead of creating a new one.
     * @param intent: The destination activity and relevant data intent.
     * @param title: The title of the notification.
     * @param message: The message of the notification.
     * @param tag: The id of the notification.
     * @param type: The notification type for the channel and our analytics
     */
    fun showNotification(context: Context, intent: Intent, title: String, message: String, tag: Int, type: NotificationType) {
        // Create the analytics data object for this notification.
        val notificationAnalyticsData = NotificationAnalyticsEvent(notificationMessage = message, notificationType = type.technicalName, origin = "local")

        // This pendingIntent will open the app if the notification is tapped.
        val homeActivityIntent = HomeActivity.createNotificationIntent(context, true).apply {
            // NEW_TASK lets the activity start from the notification outside any existing task,
            // and CLEAR_TASK discards the app's current back stack before HomeActivity opens.
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            // The real destination travels as an extra, together with the analytics data, so the
            // screen that opens can forward the user and report the tap.
            putExtra("extra_target_intent", intent)
            putExtra("extra_notifications_analytics_data", notificationAnalyticsData)
        }
        // FLAG_IMMUTABLE only exists from API 23, so older devices pass 0 here. FLAG_ONE_SHOT lets
        // each PendingIntent be sent just once.
        val immutableFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // The tag is the request code, and an existing PendingIntent with the same identity gets
        // the current extras.
        val pendingIntent = PendingIntent.getActivity(context,
                tag,
                homeActivityIntent,
                immutableFlag or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        // Build the notification
        val notificationBuilder = NotificationCompat.Builder(context, type.notificationChannel)
        // BigTextStyle lets the expanded notification show the full message; setContentText alone
        // shows only a single line.
        val bigTextStyle = NotificationCompat.BigTextStyle().bigText(message)
        // setAutoCancel removes the notification once tapped. The channel comes from the
        // notification type, so class, habit and workout reminders follow the user's per-channel
        // settings.
        notificationBuilder.setSmallIcon(R.drawable.exercise_icon_white)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(bigTextStyle)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setContentIntent(pendingIntent)

        // Before showing, enter information regarding our notification.
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_APP_CREATE_NOTIFICATION, notificationAnalyticsData.toAnalyticsParams())

        // Show the notification.
        val notificationManager = NotificationManagerCompat.from(context)
        // The analytics event is tracked before this call. Posting again with the same id replaces
        // the earlier notification of that kind.
        notificationManager.notify(tag, notificationBuilder.build()) // show the notification
    }
}
