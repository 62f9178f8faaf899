/*
 * Supplies the training-session part of sync. findUpdated collects locally changed sessions
 * together with their activities for upload, and the timestamp methods store and read the last
 * sync time. Coach clients, identified by a non-null memberId, keep one timestamp per member,
 * while the user's own sync uses a single shared key.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import velrato.android.common.extensions.mapCursorWith

object TrainingSessionSyncInteractor : SyncableObjectInteractor<TrainingSession>() {

    /**
     * Selects every training_session row with dirty = 1 and maps it through TrainingSessionMapper.
     * It then loads the activities for all of those guids in one call and gives each session only
     * the activities whose guid matches its own.
     */
    override suspend fun findUpdated(): List<TrainingSession> {
        val query = SqlQueryBuilder()
            .from("training_session")
            .where("dirty")
            .whereEquals(1)
            .build()
        val operation = SelectDatabaseOperation(query)
        val cursor = operation.executeSuspend()
        val trainingSessions = cursor.mapCursorWith(TrainingSessionMapper)
        val guids = trainingSessions.map { it.guid }

        TrainingSessionRepository.getActivitiesByGuids(guids).let { dirtyActivities ->
            trainingSessions.forEach { session ->
                session.trainingSessionActivities = dirtyActivities.filter { session.guid == it.guid }.toMutableList()
            }
        }

        return trainingSessions
    }

    override fun setLastSyncTimestamp(timestamp: Long, memberId: Long?) {
        if (memberId != null) {
            val options = CoachClientSyncTimestampTracker.Options.TRAINING_SESSION
            val lastSyncTimestamp = Timestamp.Factory.fromMillis(timestamp)
            // Each coach client keeps its own sync timestamp under a member specific key
            val key = options.key + ".member_id." + memberId
            VelratoAppBase.prefs.putLong(lastSyncTimestamp.toMillis(), key)
        } else {
            VelratoAppBase.prefs.putLong(timestamp, "training_session")
        }
    }

    /**
     * The member path reads through CoachClientSyncTimestampTracker. The own-user path reads the
     * training_session key and returns 0 when nothing has been stored.
     */
    fun getLastSyncTimestamp(memberId: Long?): Long {
        return if (memberId != null) {
            CoachClientSyncTimestampTracker.getLastSyncTimestamp(
                CoachClientSyncTimestampTracker.Options.TRAINING_SESSION,
                memberId
            ).toMillis()
        } else {
            VelratoAppBase.prefs.getLong("training_session", 0L)
        }
    }
}
