/*
 * Selects dirty, non-deleted plan definitions that already have a remote plan id and loads them
 * with their activities. Each is uploaded again as a new plan with
 * `SendAsNewPlanDefinitionsAndDelete`, which follows every send with a delete step for that plan.
 * Results go to `OnSuccessLogTime` or `OnSyncError`.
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

class SendUpdatedPlanDefinitions @Inject constructor() : Single.OnSubscribe<Boolean> {

    @Inject
    lateinit var elraLorRepository: ElraLorRepository

    override fun call(singleSubscriber: SingleSubscriber<in Boolean>) {
        val onSuccess = OnSuccessLogTime<Any>(singleSubscriber as SingleSubscriber<in Long>, "user updated plan definitions synced")
        val onError = OnSyncError(singleSubscriber as SingleSubscriber<in Long>)

        val builder = SqlQueryBuilder()
        builder.selectAll()
        builder.from(ElraLorTable.tableName)
        builder.where(ElraLorTable.planIdColumn)
        // `whereNotNull` is the only condition that differs from the unsynced query, so the two
        // never select the same row.
        builder.whereNotNull()
        builder.and(ElraLorTable.dirtyColumn)
        builder.isEqualTo(1)
        builder.and(ElraLorTable.deletedColumn)
        builder.isEqualTo(0)
        elraLorRepository.queryPlanDefinitionsWithActivities(builder.build())
                .flatMap(SendAsNewPlanDefinitionsAndDelete())
                .subscribe(onSuccess, onError)
    }
}
