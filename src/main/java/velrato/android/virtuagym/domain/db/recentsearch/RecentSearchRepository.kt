/*
 * Loads the newest recent-search entries for the user's current club. getItems filters
 * recent_search by club_id taken from userDetails, sorts by timestamp in descending order and
 * limits the number of rows. It then runs the select as a suspending call and maps each cursor row
 * to a RecentSearchItem with the injected mapper.
 */
package velrato.android.virtuagym.domain.db.recentsearch

import android.database.Cursor
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.mapCursorWith
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchItem
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

class RecentSearchRepository @Inject constructor() : Repository<RecentSearchItem>() {

    @Inject lateinit var mapper: RecentSearchMapper
    @Inject lateinit var userDetails : UserDetails

    /**
     * Must be called from a coroutine. For example, with limit 5 and eight stored entries for the
     * club, it returns the five entries with the largest timestamps, newest first.
     */
    suspend fun getItems(limit: Int): List<RecentSearchItem>? {
        val query = SqlQueryBuilder().apply {
            from("recent_search")
            where("club_id")
            whereEquals(userDetails.currentClubId)
            orderBy("timestamp DESC")
            limit(limit)
        }.build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()

        return cursor.mapCursorWith(mapper)

    }

}
