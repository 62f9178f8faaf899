/*
 * Exposes the recent_search writes as suspend functions. Each function builds one database
 * operation from its arguments, awaits executeSuspend, and returns the number of rows changed.
 */
package velrato.android.virtuagym.domain.db.recentsearch

import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.db.recentsearch.operation.DeleteForClubOlderThan
import velrato.android.virtuagym.domain.db.recentsearch.operation.DeleteForClubWithType
import velrato.android.virtuagym.domain.db.recentsearch.operation.InsertRecentSearches
import velrato.android.virtuagym.domain.db.recentsearch.operation.UpdateRecentSearch
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchItem
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType
import javax.inject.Inject

/**
 * Writes recent searches to the database; each call returns the number of rows changed.
 */
class RecentSearchDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var recentSearchMapper: RecentSearchMapper

    /**
     * An item that fails to insert adds 0 to the count, so a result below items.size means some
     * rows were not stored.
     */
    suspend fun insertRecentSearches(items: List<RecentSearchItem>): Int = InsertRecentSearches(items).executeSuspend()

    suspend fun updateRecentSearch(item: RecentSearchItem): Int = UpdateRecentSearch(item).executeSuspend()

    suspend fun deleteForClubOlderThan(clubId: Long, timestamp: Timestamp): Int =
        DeleteForClubOlderThan(clubId, timestamp).executeSuspend()

    /**
     * An empty types set deletes nothing and returns 0 without touching the database.
     */
    suspend fun deleteForClubWithType(clubId: Long, types: Set<ResultType>): Int =
        DeleteForClubWithType(clubId, types).executeSuspend()
}
