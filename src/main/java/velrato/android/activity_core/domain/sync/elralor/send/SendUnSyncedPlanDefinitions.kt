/*
 * Selects local plan definitions that have no remote plan id, are dirty and are not deleted. It
 * loads them with their activities and uploads them as new plans through
 * `SendAsNewPlanDefinitions`. The outcome reaches the subscriber through `OnSuccessLogTime` or
 * `OnSyncError`.
 */
package velrato.android.activity_core.domain.sync.elralor.send

import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class SendUnSyncedPlanDefinitions @Inject constructor() : Single.OnSubscribe<Boolean> {

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    override fun call(singleSubscriber: SingleSubscriber<in Boolean>) {
        // Both helpers take a Long subscriber, so the same Boolean subscriber object is cast and
        // passed to each.
        val onSuccess = OnSuccessLogTime<Any>(singleSubscriber as SingleSubscriber<in Long>, "user unsynced plan definitions synced")
        val onError = OnSyncError(singleSubscriber as SingleSubscriber<in Long>)

        val builder = SqlQueryBuilder()
        builder.selectAll()
        builder.from(ElraLorTable.tableName)
        builder.where(ElraLorTable.planIdColumn)
        // A null plan id marks a plan that was never uploaded; a successful send writes the server
        // id into that column.
        builder.whereIsNull()
        builder.and(ElraLorTable.dirtyColumn)
        builder.isEqualTo(1)
        builder.and(ElraLorTable.deletedColumn)
        builder.isEqualTo(0)
        elraLorRepository.queryPlanDefinitionsWithActivities(builder.build())
                .flatMap(SendAsNewPlanDefinitions())
                .subscribe(onSuccess, onError)
    }
}
