/*
 * Sends each local activity that already has a remote id and pending changes to the server as a
 * PUT request keyed by that id. The query result becomes one request chain per activity, and
 * zipSingles combines the chains. Each chain handles its own reply and error, and the combined
 * outcome reaches the subscriber via OnSuccessLogTime or OnSyncError.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.request.ActivityApiRequestPut
import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

/**
 * Sends local changes of activities that already have a remote id to the server.
 */
class SendUpdatedActivities @Inject constructor() : Single.OnSubscribe<Any> {
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityRequester: ActivityRequester
    @Inject lateinit var activityDataMapper: ActivityDataMapper

    override fun call(subscriber: SingleSubscriber<in Any>) {
        val onSuccess = OnSuccessLogTime<Any>(subscriber, "updated activities updated")
        val onError = OnSyncError(subscriber)

        // The activity.remoteId!! below relies on the remote-id-not-null filter here. On success,
        // branch 0 calls ActivityDataMapper.markAsUndeleted. On error, onErrorResumeNext runs
        // branch 1, which returns Single.just(0) unless the error is an HttpError reporting not
        // found, so one failed PUT does not fail the other activities.
        activityRepository
            .mapQueryToActivities(SqlQueryBuilder()
                .from(ActivityTable.tableName)
                .where(ActivityTable.remoteIdColumn).whereNotNull()
                .and(ActivityTable.dirtyColumn).whereEquals(1)
                .and(ActivityTable.deletedColumn).whereEquals(0)
                .and(ActivityTable.timestampColumn).whereNotNull()
                .build())
        .flatMap { activities -> ApiRequester.zipSingles(activities.map { activity ->
            activityRequester.sendRequest(
                ActivityApiRequestPut(
                    activityRequester.toJsonRequestBody(activity),
                    activity.remoteId!!
                )
            )
            .flatMap { UpdatedActivityFallbackFunc(this@SendUpdatedActivities, activity, 0).call(it) as Single<*> }
            .onErrorResumeNext { UpdatedActivityFallbackFunc(this@SendUpdatedActivities, activity, 1).call(it) as Single<*> }
        })
        }.subscribe(onSuccess, onError)
    }
}
