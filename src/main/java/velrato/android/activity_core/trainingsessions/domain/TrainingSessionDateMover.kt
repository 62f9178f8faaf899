/*
 * Sets a session's perform date and makes its completion agree with that date. The session is also
 * marked updated, so the change can be synced.
 */
package velrato.android.activity_core.trainingsessions.domain

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.unit.Timestamp
import java.util.Date

/**
 * newDate is fixed when the object is built, so every session it is applied to gets the same date.
 */
internal class TrainingSessionDateMover(val newDate: Date) : (TrainingSession) -> Unit {
    override fun invoke(session: TrainingSession) {
        val date = newDate
        session.performDate = date
        // A session moved past today is no longer completed; otherwise it counts as completed now.
        if (date.after(Timestamp.Factory.now().withTime(0, 0, 0).toDate())) {
            session.timestampCompleted = null
        } else {
            session.timestampCompleted = Timestamp.Factory.now()
        }
        // Runs on both branches so the new date is always flagged for sync.
        session.markUpdated()
    }
}
