/*
 * Applies a time picked for the workout reminder. The hour and minute are saved to prefs under two
 * keys, the view is given the time as formatted text, and the reminder is rescheduled last, after
 * both values are stored.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.view

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.widget.TimePicker

import velrato.android.common.VelratoAppBase
import velrato.android.virtuagym.presentation.screen.settings.notification.presenter.NotificationSettingsPresenter

class ReminderTimeSetListener(private val activity: NotificationSettingsActivity) :
    TimePickerDialog.OnTimeSetListener {
	override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
		val presenter = activity.presenter
		VelratoAppBase.getPrefs().setInt(hourOfDay, "usersettings.reminder.workout.hourofday")
		VelratoAppBase.getPrefs().setInt(minute, "usersettings.reminder.workout.minute")
		val time = NotificationSettingsPresenter.formatTime(
            hourOfDay,
            minute,
            DateFormat.is24HourFormat(VelratoAppBase.getInstance().applicationContext)
        )
		presenter.view.setWorkoutReminderTime(time)
		presenter.reminderNotificationController.rescheduleWorkoutReminder()
	}
}
