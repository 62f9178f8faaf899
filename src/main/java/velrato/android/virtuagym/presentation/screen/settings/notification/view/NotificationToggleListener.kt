/*
 * Routes every checked-state change of a notification switch to the setting it controls, using a
 * fixed index given to each switch's own instance. Index 0 goes to the presenter itself, and 1, 6
 * and 7 go to dedicated model setters. All other indexes go to model.setSetting with a
 * UserSettingsOption key. The presenter is read from the activity on each event rather than
 * cached, so the listener always uses the presenter the activity holds at that moment.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.view

import android.widget.CompoundButton

import velrato.android.common.domain.model.usersettings.UserSettings

class NotificationToggleListener :
    CompoundButton.OnCheckedChangeListener {
    // Selects which notification switch this listener handles
    private val optionIndex: Int

    /**
     * Kept only to reach its presenter on each change; the reference lives as long as the switch
     * holds this listener.
     */
    private val activity: NotificationSettingsActivity

    /**
     * The index is fixed for the listener's lifetime; two switches built with the same index would
     * both write the same setting.
     */
    constructor(activity: NotificationSettingsActivity, optionIndex: Int) {
        this.activity = activity
        this.optionIndex = optionIndex
    }

    /**
     * No bounds check is needed: any index outside 0 to 13, negative ones included, reaches the
     * else branch and writes PUSH_SOCIAL_PRIVATE_MESSAGE.
     */
    public override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (optionIndex) {
            // Only the master push switch calls the presenter rather than writing to the model
            // directly.
            0 -> activity
                .presenter
                .setNotificationsEnabled(isChecked)
            1 -> {
                activity
                    .presenter
                    .model
                    .setVibrateOnPush(isChecked)
            }

            2 -> {
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_GROUP_MSG, isChecked)
            }

            3 -> {
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_NEW_FOLLOWER, isChecked)
            }

            4 -> {
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_PROFILE_REACTION, isChecked)
            }

            5 -> {
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_ACHIEVEMENT, isChecked)
            }

            // The exact alarm check runs only when switching on, and only after the new value is
            // stored; switching off just stores false.
            6 -> {
                val presenter = activity.presenter
                presenter.model.setWorkoutReminderEnabled(isChecked)
                if (isChecked) {
                    presenter.checkExactAlarms()
                }
            }

            // Same order as index 6, applied to the joined events reminder.
            7 -> {
                val presenter = activity.presenter
                presenter.model.setJoinedEventsReminderEnabled(isChecked)
                if (isChecked) {
                    presenter.checkExactAlarms()
                }
            }

            8 -> {
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SCHEDULE_EVENT_BOOKING, isChecked)
            }

            9 -> {
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_LIKES, isChecked)
            }

            10 -> {
                activity.presenter.model.setSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_MSG,
                    isChecked
                )
            }

            11 -> {
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG, isChecked)
            }

            12 -> {
                activity.presenter.model.setSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_GROUP_COMMENT,
                    isChecked
                )
            }

            13 -> {
                activity.presenter.model.setSetting(
                    UserSettings.UserSettingsOption.PUSH_SOCIAL_COMMENT_AFTER_BLOG_COMMENT,
                    isChecked
                )
            }

            else -> {
                // For example, index 14 lands here as well as any other unlisted value.
                activity
                    .presenter
                    .model
                    .setSetting(UserSettings.UserSettingsOption.PUSH_SOCIAL_PRIVATE_MESSAGE, isChecked)
            }
        }
    }
}
