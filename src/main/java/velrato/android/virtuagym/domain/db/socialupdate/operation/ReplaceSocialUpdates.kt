/*
 * Writes a list of social updates into the social update table, replacing any row that conflicts
 * with an item's key. countItem handles one item and reports 1 if it was written and 0 if not. The
 * mapper it needs is injected through a Dagger component during construction.
 */
package velrato.android.virtuagym.domain.db.socialupdate.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.socialupdate.SocialUpdateTable
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.component.DaggerDatabaseOperationComponent
import javax.inject.Inject

class ReplaceSocialUpdates(socialUpdates: List<SocialUpdate>) : AsyncDatabaseListTransaction<SocialUpdate>(socialUpdates) {

    @Inject lateinit var mapper: SocialUpdateMapper

    init {
        DaggerDatabaseOperationComponent.builder().applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectReplaceSocialUpdates(this)
    }

    override fun countItem(item: SocialUpdate): Int {
        val existingEntry = database.replace(SocialUpdateTable.tableName, null, mapper.toContentValues(item))
        // replace yields a row id, so any positive id counts as one written item, and a failed
        // write such as -1 counts as 0.
        return if (existingEntry > 0) {
            1
        } else {
            0
        }
    }
}
