// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_notification_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_notification_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * With no cache, code that reads these checkboxes many times, such as in loops or listeners,
 * repeats a hierarchy search each time, where the real synthetics kept found views in a
 * per-activity cache and reused them.
 */
val Activity.checkbox_like: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_like)
val Activity.checkbox_schedule_event: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_schedule_event)
val Activity.checkbox_social_achievement: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_achievement)
val Activity.checkbox_social_comments_blog: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_comments_blog)
val Activity.checkbox_social_comments_blog_comment: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_comments_blog_comment)
val Activity.checkbox_social_comments_group_messages: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_comments_group_messages)
val Activity.checkbox_social_comments_group_messages_comment: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_comments_group_messages_comment)
val Activity.checkbox_social_follower: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_follower)
val Activity.checkbox_social_new_group_message: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_new_group_message)
val Activity.checkbox_social_new_profile_message: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_new_profile_message)
val Activity.checkbox_social_private_message: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.checkbox_social_private_message)
val Activity.joined_event_reminder_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.joined_event_reminder_container)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.no_connection: android.view.View get() = requireViewById<android.view.View>(R.id.no_connection)
val Activity.notification_header_schedule: android.view.View get() = requireViewById<android.view.View>(R.id.notification_header_schedule)
val Activity.notifications_disabled_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.notifications_disabled_text)
/**
 * Requires API 28 and throws IllegalArgumentException for an id missing from the current layout,
 * where the real synthetic property ran on older levels and returned null.
 */
val Activity.notifications_switch: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.notifications_switch)
val Activity.push_checkboxes: android.view.View get() = requireViewById<android.view.View>(R.id.push_checkboxes)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.settings_checkbox_reminder_booked_events: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.settings_checkbox_reminder_booked_events)
val Activity.settings_checkbox_reminder_workout: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.settings_checkbox_reminder_workout)
val Activity.settings_header_reminders: android.view.View get() = requireViewById<android.view.View>(R.id.settings_header_reminders)
val Activity.settings_reminder_booked_events: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.settings_reminder_booked_events)
val Activity.settings_reminder_workout_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.settings_reminder_workout_value)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.vibrate_switch: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.vibrate_switch)
val Activity.workout_reminder_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.workout_reminder_container)
val Activity.workout_reminder_divider: android.view.View get() = requireViewById<android.view.View>(R.id.workout_reminder_divider)
