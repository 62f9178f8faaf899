/*
 * Writes a list of navigation items into the navigation_item table with one replace per item. The
 * injected mapper turns each item into column values first.
 */
package velrato.android.common.domain.db.navigationitem.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.navigationitem.NavigationItemTable
import velrato.android.common.domain.model.club.navigationitem.NavigationItem
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent

import javax.inject.Inject

class InsertNavigationItems(navigationItems: List<NavigationItem>) : AsyncDatabaseListTransaction<NavigationItem>(navigationItems) {

    @Inject lateinit var mapper: NavigationItemMapper

    /**
     * Injection runs in the constructor so that mapper is set before countItem reads it; reading
     * it uninjected would throw.
     */
    init {
        DaggerDatabaseComponent.builder()
                .applicationComponent(CommonInjector.applicationComponent)
                .build()
                .injectInsertNavigationItems(this)
    }

    override fun countItem(navigationItem: NavigationItem): Int {
        val rowId = database.replace(NavigationItemTable.tableName, null, mapper.toContentValues(navigationItem));
        // replace returns -1 on failure, so each item counts as 1 when it is written and 0
        // otherwise.
        return if (rowId > 0) 1 else 0
    }

}
