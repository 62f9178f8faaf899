/*
 * Shows a stored reminder value in the notification settings view when an option is clicked. The
 * value is read from ReminderNotificationController and handed to the view that belongs to the
 * activity's presenter. Nothing is saved from here.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.view

import android.view.View

import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController

// optionIndex 0 opens the reminder time, any other value the reminder in advance
class NotificationClickListener(private val activity: NotificationSettingsActivity, private val optionIndex: Int) :
    View.OnClickListener {
	override fun onClick(v: View) {
		if (optionIndex == 0) {
			val presenter = activity.presenter
			val time: ReminderNotificationController.ReminderTime =
                ReminderNotificationController.getWorkoutReminderTime()
			// ReminderTime is split into plain hour and minute ints because showReminderTime takes
			// no ReminderTime object.
			presenter.view.showReminderTime(time.hourOfDay, time.minute)
		} else {
			val presenter = activity.presenter
			val advance = ReminderNotificationController.getReminderInAdvance()
			presenter.view.showReminderInAdvance(advance)
		}
	}
}
