/*
 * Soft-deletes a session. It stamps the deletion time, drops both activity collections, flags the
 * session for sync and then writes it through TrainingSessionDataMapper, in that order.
 */
package velrato.android.activity_core.trainingsessions.domain

import velrato.android.activity_core.trainingsessions.db.TrainingSessionDataMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.unit.Timestamp

// Soft-deletes the session, clears its activities and persists the change.
internal class TrainingSessionSoftDeleter : suspend (TrainingSession) -> Unit {
    override suspend fun invoke(session: TrainingSession) {
        // The row is kept; only the deletion time is set, to now.
        session.timestampDeleted = Timestamp.Factory.now()
        // Activities are emptied rather than nulled, so readers see an empty session.
        session.trainingSessionActivities = ArrayList()
        // Both collections are replaced, so neither the links nor the instances stay with the
        // deleted session.
        session.activityInstances = ArrayList()
        // Marking updated sets dirty, so the soft delete is picked up by sync instead of being
        // lost locally.
        session.markUpdated()
        // Runs last, so the stored state includes the deletion time, the emptied activities and
        // the dirty flag set above.
        TrainingSessionDataMapper.update(session)
    }
}
