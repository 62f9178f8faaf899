package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import rx.functions.Action1
import javax.inject.Inject

/**
 * This class downloads all activities from the API and inserts the ones that are not deleted into the DB.
 * It is used when no activity sync timestamp is set yet.
 * Otherwise, please use the DownloadActivities class.
 */
open class DownloadForceInsertActivities @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    open suspend fun requestActivities(): List<Activity?>? {
        return activityRequester.getAllByPagination()
    }

    open fun createTimestampAction(singleSubscriber: SingleSubscriber<in Long>): Action1<Any> {
        return CommonOnSuccessUpdateSyncTimestamp(
            singleSubscriber,
            "activities force inserted",
            CommonSyncTimestampTracker.Options.ACTIVITY
        )
    }

    final override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        runBlocking {
            try {
                val activities = requestActivities()
                // Null from the requester, or any null entry, throws and is reported through
                // OnSyncError. Remote rows marked deleted are dropped because nothing local could
                // need removing yet.
                val passedActivities = activities!!.filter { !it!!.deleted }.map { it!! }
                // The number of inserted activities is not used
                InsertActivities(passedActivities).executeSuspend()

                // Runs only after the insert succeeds. Marking the sync time here means later runs
                // take the incremental DownloadActivities path.
                createTimestampAction(singleSubscriber).call(0)
            } catch (e: Throwable) {
                OnSyncError(singleSubscriber).call(e)
            }
        }
    }
}
