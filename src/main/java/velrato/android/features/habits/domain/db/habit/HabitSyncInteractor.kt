/*
 * Supplies the generic sync flow with habit rows that have local changes, and stores its progress
 * marker in the sync preferences under the key "habit". Both queries require dirty to equal 1 and
 * split rows by remote_id: a null remote_id marks a row with no remote id yet, and a set one marks
 * a row that already has one.
 */
package velrato.android.features.habits.domain.db.habit

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.mapCursorWith
import velrato.android.features.habits.domain.model.habit.Habit
import javax.inject.Inject

class HabitSyncInteractor @Inject constructor() : SyncableObjectInteractor<Habit>() {
    /**
     * Neither query filters by user_id, so dirty rows of every user are returned.
     */
    override suspend fun findUnsynced(): List<Habit> {
        val builder = SqlQueryBuilder()
        builder.from("habit")
        builder.where("remote_id")
        builder.whereIsNull()
        builder.addAndCondition("dirty")
        builder.whereEquals(1)
        val query = builder.build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        return cursor.mapCursorWith(HabitMapper)
    }

    override suspend fun findUpdated(): List<Habit> {
        val builder = SqlQueryBuilder()
        builder.from("habit")
        builder.where("remote_id")
        builder.whereNotNull()
        builder.addAndCondition("dirty")
        builder.whereEquals(1)
        val query = builder.build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        return cursor.mapCursorWith(HabitMapper)
    }

    override fun markSynced(
        largestSyncedId: Long,
        largestDeletedId: Long?,
    ) {
        // The id is saved as the last sync timestamp; passing 0, as the clean task does, resets it
        // so getLastSyncTime returns 0.
        VelratoAppBase.getSyncPrefs().setLastSyncTimestamp(largestSyncedId, "habit")
    }

    fun getLastSyncTime(greatestDeletedId: Long?): Long {
        return VelratoAppBase.getSyncPrefs().getLastSyncTimestamp("habit")
    }
}
