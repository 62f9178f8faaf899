/*
 * Re-arms the booked-event and workout reminder alarms when a broadcast arrives, after injecting
 * the controller.
 */
package velrato.android.virtuagym.data.notification.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class ReminderBootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    override fun onReceive(context: Context, intent: Intent) {
        Injector.get().inject(this)
        // onReceive is synchronous, so runBlocking waits here for the suspend call; null makes the
        // event search start from now.
        runBlocking {
            reminderNotificationController.scheduleUpcomingBookedEventReminder(null)
            reminderNotificationController.rescheduleWorkoutReminder()
        }
    }
}
