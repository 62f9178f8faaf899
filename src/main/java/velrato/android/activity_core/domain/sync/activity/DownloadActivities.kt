/*
 * Incrementally downloads every remote activity and reconciles it with the local database. The
 * fetched list is split into deleted and live activities. Deleted ones are removed by remote id,
 * and each live one is looked up locally and inserted or updated if the remote copy is newer.
 * These Singles are zipped together and awaited. Only then is the activity sync timestamp updated,
 * and any failure goes to OnSyncError. requestActivities and createTimestampAction are open hooks,
 * while call stays final.
 */
package velrato.android.activity_core.domain.sync.activity

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activity.operation.DeleteActivitiesByRemoteId
import velrato.android.activity_core.domain.db.activity.operation.UpdateActivitiesByRemoteId
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.domain.sync.CommonOnSuccessUpdateSyncTimestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.extensions.await
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import rx.functions.Action1
import rx.functions.Func1
import javax.inject.Inject

open class DownloadActivities @Inject constructor() : Single.OnSubscribe<Long> {

    @Inject
    lateinit var requester: ActivityRequester

    @Inject
    lateinit var dataMapper: ActivityDataMapper

    @Inject
    lateinit var repository: ActivityRepository

    open suspend fun requestActivities(): List<Activity?>? {
        return requester.getAllByPagination()
    }

    open fun createTimestampAction(singleSubscriber: SingleSubscriber<in Long>): Action1<Any> {
        return CommonOnSuccessUpdateSyncTimestamp(
            singleSubscriber,
            "activities downloaded",
            CommonSyncTimestampTracker.Options.ACTIVITY
        )
    }

    /**
     * runBlocking holds the calling thread until both the fetch and the database work finish. Any
     * Throwable, including a NullPointerException from a null list, becomes a sync error, and the
     * timestamp is never updated in that case.
     */
    final override fun call(singleSubscriber: SingleSubscriber<in Long>) {
        runBlocking {
            try {
                buildSyncSingle(this@DownloadActivities, requestActivities()).await()
                createTimestampAction(singleSubscriber).call(0)
            } catch (e: Throwable) {
                OnSyncError(singleSubscriber).call(e)
            }
        }
    }

    /**
     * Decides per live remote activity. Example: remote modified 200 and local 150 gives an update
     * emitting 1; local 200 gives no change emitting 0; no local row gives an insert emitting 0.
     */
    inner class InsertIfNewer(
        private val activity: Activity
    ) : Func1<Activity?, Single<*>> {

        override fun call(localActivity: Activity?): Single<*> {
            // Equal modified times keep the local copy, so re-downloading unchanged data writes
            // nothing.
            val localItemDoesNotExistOrRemoteIsNewer = localActivity == null || activity.modified.toUnixTime() > localActivity.modified.toUnixTime()
            return if (localItemDoesNotExistOrRemoteIsNewer) {
                if (localActivity == null) {
                    dataMapper.insertActivities(listOf(activity)).map { 0 }
                } else {
                    val contentValues = dataMapper.activityMapper.toContentValues(activity)
                    UpdateActivitiesByRemoteId(activity, contentValues).toSingle().map { 1 }
                }
            } else {
                Single.just(0)
            }
        }
    }

    companion object {

        @JvmStatic
        fun buildSyncSingle(activities: DownloadActivities, remoteActivities: List<Activity?>?): Single<*> {
            // A null list throws here. An empty list yields Single.just(null), so await completes
            // without touching the database and the timestamp is still updated.
            return if (remoteActivities!!.isEmpty()) {
                Single.just(null)
            } else {
                val deletedActivities = ArrayList<Activity>()
                val updatedActivities = ArrayList<Activity>()

                // Separate newly entered or updated activities from those set to delete
                for (activity in remoteActivities) {
                    // A null element throws and fails the whole sync.
                    if (activity!!.deleted) {
                        deletedActivities.add(activity)
                    } else {
                        updatedActivities.add(activity)
                    }
                }

                val activityActions = ArrayList<Single<*>>()
                // There is always exactly one delete Single, holding every deleted activity, even
                // when that list is empty.
                activityActions.add(DeleteActivitiesByRemoteId(deletedActivities).toSingle().map { it })

                // Each live activity needs a non-null remoteId. Only a local row not marked
                // deleted is matched, so a locally deleted row counts as absent and leads
                // InsertIfNewer to insert.
                val userActivitiesByRemoteId = updatedActivities
                    .map { activity ->
                        activity to SharedHelpers.selectAllQuery()
                            .from(ActivityTable.tableName)
                            .where(ActivityTable.remoteIdColumn)
                            .whereEquals(activity.remoteId!!)
                            .addAndCondition(ActivityTable.deletedColumn)
                            .whereEquals(0)
                            .limit(1)
                            .build()
                    }
                    .map { (activity, query) ->
                        activities.repository
                            .mapQueryToActivity(query)
                            .flatMap(activities.InsertIfNewer(activity))
                            .map { it }
                    }
                activityActions.addAll(userActivitiesByRemoteId)

                // The list holds the delete Single first, then one Single per live activity in
                // download order. It is cast unchecked to List<Single<Number>> for
                // ZipSinglesAction.
                Single.create(ZipSinglesAction(activityActions as List<Single<Number>>))
            }
        }
    }
}
