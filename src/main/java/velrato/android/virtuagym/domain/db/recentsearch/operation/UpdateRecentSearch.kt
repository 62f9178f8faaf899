/*
 * Rewrites one existing recent_search row from a RecentSearchItem, matching it by itemId, and
 * returns the number of rows updated. The mapper is injected through a Dagger component while the
 * object is built, so it is set before countRows runs.
 */
package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.component.DaggerDatabaseOperationComponent
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchItem
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

class UpdateRecentSearch(private val recentSearch: RecentSearchItem) : AsyncDatabaseTransaction() {

    @Inject lateinit var mapper: RecentSearchMapper

    init {
        DaggerDatabaseOperationComponent.builder().applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectUpdateRecentSearch(this)
    }

    override fun countRows(): Int {
        val itemRow = mapper.toContentValues(recentSearch)
        // itemId must be set, because a null id throws here before any update is attempted.
        val where = "_id = ${recentSearch.itemId!!}"
        return database.update("recent_search", itemRow, where, null)
    }
}
