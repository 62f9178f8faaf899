/*
 * Loads the joined groups from the local fitgroup table. It builds a select, runs it as a
 * suspending database operation and maps each row through GroupOverviewItemMapper. The selected
 * columns must match the names the mapper reads.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.model

import android.database.Cursor
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith
import javax.inject.Inject

class GroupOverviewItemRepository @Inject constructor() : Repository<GroupOverviewItem>() {

    @Inject
    lateinit var mapper: GroupOverviewItemMapper

    suspend fun findJoined(): List<GroupOverviewItem> {
        val sqlBuilder = SqlQueryBuilder()
        sqlBuilder.select("group_id", "name", "avatar", "joined")
        sqlBuilder.from("fitgroup")
        // Keeps rows with joined = 1 and pending_invitation = 0, so a joined group that still has
        // a pending invitation is left out.
        sqlBuilder.where("joined").whereEquals(1)
            .addAndCondition("pending_invitation").whereEquals(0)
        // Groups with the most members come first.
        sqlBuilder.orderBy("nr_members DESC")

        val sqlQuery = sqlBuilder.build()
        val operation = SelectDatabaseOperation(sqlQuery)
        val cursor = operation.executeSuspend() as Cursor
        return cursor.mapCursorWith(mapper)
    }
}
