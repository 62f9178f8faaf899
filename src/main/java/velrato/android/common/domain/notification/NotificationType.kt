/*
 * Each constant carries two strings for callers to read. Channel ids repeat between constants, but
 * every technicalName differs, so only technicalName tells the kinds apart.
 */
package velrato.android.common.domain.notification

/**
 * The kinds of notification the app shows itself: the channel each is posted on (see
 * NotificationChannelCreator) and the name analytics reports it by. Habit reminders are workout
 * reminders and share their channel.
 */
enum class NotificationType(val notificationChannel: String, val technicalName: String) {
    WORKOUT("virtuagym_workout_reminder", "workout_reminder"),
    HABIT("virtuagym_workout_reminder", "habit_reminder"),
    CLASS_REMINDER("virtuagym_class_reminder", "class_reminder"),
    MEDIA_CONTROLS("virtuagym_media_controls", "media_controls"),
    HEART_RATE("virtuagym_heart_rate", "heart_rate"),
    GPS_TRACKING("virtuagym_gps_tracking", "gps_tracking"),
}
