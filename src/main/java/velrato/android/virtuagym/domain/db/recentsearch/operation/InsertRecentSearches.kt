/*
 * Inserts each given item as a new recent_search row. countItem turns each item into a row with
 * the injected mapper and counts whether the insert succeeded.
 */
package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.component.DaggerDatabaseOperationComponent
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchItem
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

/**
 * Inserts recent searches; counts the rows inserted.
 */
class InsertRecentSearches(recentSearches: List<RecentSearchItem>) : AsyncDatabaseListTransaction<RecentSearchItem>(recentSearches) {

    @Inject lateinit var mapper: RecentSearchMapper

    /**
     * The operation is created with new rather than by the injector, so it injects itself here;
     * this sets mapper before any countItem call.
     */
    init {
        DaggerDatabaseOperationComponent.builder().applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectInsertRecentSearches(this)
    }

    override fun countItem(item: RecentSearchItem): Int {
        val rowId = database.insert("recent_search", null, mapper.toContentValues(item))
        // insert returns -1 when the row could not be added, so each item counts as either 1 or 0.
        return if (rowId > 0) 1 else 0
    }
}
