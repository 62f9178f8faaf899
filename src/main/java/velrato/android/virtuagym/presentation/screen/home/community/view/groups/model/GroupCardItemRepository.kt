/*
 * Loads the groups the user has joined on the IO dispatcher, maps each row to a group card and
 * appends a trailing "more" card.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model

import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith
import velrato.android.common.presentation.adapter.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Repository to retrieve list items to represent 'fitgroup' rows from SQLite.
 */
class GroupCardItemRepository @Inject constructor() : Repository<ListItem>() {

    @Inject lateinit var mapper: GroupCardItemMapper
    @Inject lateinit var userDetails: UserDetails

    suspend fun findJoined(): List<ListItem> = withContext(Dispatchers.IO) {

        val queryBuilder = SqlQueryBuilder()
        queryBuilder.select(
            "group_id",
            "name",
            "avatar"
        )
        queryBuilder.from("fitgroup")
        // Only joined groups with no pending invitation are kept.
        queryBuilder.where("joined")
        queryBuilder.whereEquals(1)
        queryBuilder.addAndCondition("pending_invitation")
        queryBuilder.whereEquals(0)
        // Groups of the current club sort first, then by club id and by member count, both
        // descending. For example, with current club 5, groups in clubs 5, 9 and 3 come out in
        // that order.
        queryBuilder.orderBy(
            "case when club_id = ${userDetails.currentClubId} then 1 else 2 end",
            "club_id DESC",
            "nr_members DESC",
        )

        val query = queryBuilder.build()
        val cursor = SelectDatabaseOperation(query).executeSuspend()

        val groupCardItems = cursor.mapCursorWith(mapper)
        val listItems = ArrayList<ListItem>()
        listItems.addAll(groupCardItems)
        // Added even when no group matches, so the list always ends with this card and holds at
        // least one item.
        listItems.add(GroupCardMoreItem())

        listItems
    }
}
