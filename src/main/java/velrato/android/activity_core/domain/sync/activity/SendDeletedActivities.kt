/*
 * Queries the local activities that are marked deleted and carry a remote id, and hands that list
 * to the dispatcher. The result goes to a success handler that logs the time, or to the shared
 * sync error handler.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

/**
 * Deletes on the server the activities deleted locally that the server knows, then removes them
 * locally (RxFunctionDispatcher branch 6 and SyncActivityFallbackFunc branches 0 and 1).
 */
class SendDeletedActivities @Inject constructor() : Single.OnSubscribe<Any> {
    /**
     * Injected fields; call reads activityRepository directly, so injection must happen before the
     * Single is subscribed.
     */
    @Inject lateinit var activityRepository: ActivityRepository
    /**
     * Not used in call itself; the dispatcher receives this task as its first argument.
     */
    @Inject lateinit var activityRequester: ActivityRequester

    override fun call(subscriber: SingleSubscriber<in Any>) {
        val onSuccess = OnSuccessLogTime<Any?>(subscriber, "deleted activities synced")
        val onError = OnSyncError(subscriber)

        // Both conditions must hold: a deleted row without a remote id is skipped, and so is a row
        // with a remote id whose deleted flag is 0. A failed query or dispatch goes to onError.
        activityRepository
            .mapQueryToActivities(SqlQueryBuilder()
                .from(ActivityTable.tableName)
                .where(ActivityTable.remoteIdColumn).whereNotNull()
                .and(ActivityTable.deletedColumn).whereEquals(1)
                .build())
            .flatMap { activities -> RxFunctionDispatcher(this, 6).call(activities) as Single<*> }
            .subscribe(onSuccess, onError)
    }
}
