/*
 * Fetches the active user's booked club events, replaces the stored events with them, reschedules
 * event reminders and then reports success, all synchronously inside the subscription call. call()
 * runs these steps in a fixed order under runBlocking. downloadEvents and createTimeLogger are
 * open hooks that subclasses can override, while call itself is final. A throwable from any step
 * goes to OnSyncError, and the success logger is never reached.
 */
package velrato.android.virtuagym.domain.sync.task.clubevent

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.domain.api.clubevent.requester.ClubEventRequester
import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper
import velrato.android.virtuagym.domain.db.clubevent.operation.ReplaceClubEvents
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.sync.timestamptracker.OnSuccessUpdateSyncTimestamp
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

/**
 * Downloads the booked club events of the user.
 */
open class DownloadClubEvents
    @Inject constructor(): Single.OnSubscribe<Number> {

    @Inject
    lateinit var requester: ClubEventRequester

    @Inject
    lateinit var dataMapper: ClubEventDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController

    open suspend fun downloadEvents(userId: Long): List<ClubEvent> {
        // Reads the requester's last sync timestamp in milliseconds and passes it to
        // fetchAllClubEvents, together with a new empty list, the user id and 500; the result is
        // returned unchanged.
        val lastSyncTimestamp = requester.lastSyncTimestamp.toMillis()
        return requester.fetchAllClubEvents(
            ArrayList<ClubEvent>(),
            userId,
            500,
            lastSyncTimestamp
        )
    }

    // Wraps the subscriber in an OnSuccessUpdateSyncTimestamp tagged with BOOKED_CLUB_EVENT;
    // call() finishes it only after the replace and reminder steps have succeeded.
    open fun createTimeLogger(singleSubscriber: SingleSubscriber<in Number>): OnSuccessLogTime<in Number> {
        return OnSuccessUpdateSyncTimestamp(
            singleSubscriber,
            "club events downloaded : sync task finished",
            SyncTimestampTracker.Options.BOOKED_CLUB_EVENT
        )
    }

    final override fun call(singleSubscriber: SingleSubscriber<in Number>) {
        // runBlocking blocks the subscribing thread until the suspend download and the replace
        // have completed, so the Single signals only after that.
        runBlocking {
            try {
                val downloadedClubEvents = downloadEvents(userDetails.activeUserId)
                val replaceClubEventsOperation = ReplaceClubEvents(downloadedClubEvents)
                // The replace runs before the reminder steps, so a failure here skips the cancel,
                // the rescheduling and the success logger.
                replaceClubEventsOperation.execute()

                // Cancel all reminders of booked events and schedule them again.
                reminderNotificationController.cancelAlarm(192673)
                Logger.log("Notification: all reminders for booked events cancelled")
                // Rescheduling comes after the cancel, so the reminders scheduled here are not
                // cancelled by that call.
                reminderNotificationController.scheduleUpcomingBookedEventReminder(null)

                val timeLogger = createTimeLogger(singleSubscriber)
                timeLogger.finish()
            } catch (throwable: Throwable) {
                // Failures from the download, replace, reminder or logger steps all end here, and
                // the subscriber gets an error instead of a value.
                val syncError = OnSyncError(singleSubscriber)
                syncError.call(throwable)
            }
        }
    }
}
