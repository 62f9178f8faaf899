/*
 * clean first empties the coach_client table through a database transaction run by the data
 * mapper, then clears the last-sync marks of both coach client syncs. A sync that starts after
 * clean returns therefore finds an empty table and no recorded last sync.
 */
package velrato.android.virtuagym.domain.cleaner.task.coach

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

/**
 * Deletes every stored coach client and resets the coach client syncs, so the next sync fetches
 * the clients the coach may coach now.
 */
class CoachClientsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    suspend fun clean() {
        coachClientDataMapper.run { DeleteAllCoachClients().executeSuspend() }
        clearLastSync(CommonSyncTimestampTracker.Options.COACH_CLIENT)
        clearLastSync(CommonSyncTimestampTracker.Options.ALL_COACH_CLIENTS)
    }

    private class DeleteAllCoachClients : AsyncDatabaseTransaction() {
        /**
         * A null where clause makes SQLite delete every row, and the number of deleted rows is
         * returned.
         */
        override fun countRows(): Int = database.delete("coach_client", null, null)
    }
}
