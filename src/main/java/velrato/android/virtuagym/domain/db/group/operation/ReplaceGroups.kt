/*
 * Writes a list of groups into the fitgroup table, inserting or overwriting one row per group. The
 * base list transaction hands items to processItem. processItem turns a group into column values
 * with GroupMapper and replaces the row. It reports 1 for a stored row and 0 otherwise.
 */
package velrato.android.virtuagym.domain.db.group.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.group.GroupMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.component.DaggerDatabaseOperationComponent
import javax.inject.Inject

class ReplaceGroups(groups: List<Group>) : AsyncDatabaseListTransaction<Group>(groups) {

    @Inject lateinit var mapper: GroupMapper

    /**
     * Injection runs in the constructor, so the instance is complete before any caller can process
     * items with it.
     */
    init {
        DaggerDatabaseOperationComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectReplaceGroups(this)
    }

    override fun processItem(item: Group): Int {
        val contentValues = GroupMapper.groupToContentValues(item)

        // replace returns the new row id, or -1 on failure, so any positive id counts as one
        // written group.
        return if (database.replace("fitgroup", null, contentValues) > 0) 1 else 0
    }

}
