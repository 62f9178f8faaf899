/*
 * Looks up local activity rows that lack a remote id, sends each one as a POST request and writes
 * the id from the reply back to that row. Control runs from call through the database query into
 * SendActivitiesAsPostRequests, which builds one request chain per activity.
 * UpdateLocalActivityWithRemoteId then parses each reply and issues the local update. A failure in
 * one chain is handled by SyncActivityFallbackFunc rather than ending the batch, and the combined
 * result reaches the subscriber through OnSuccessLogTime or OnSyncError.
 */
package velrato.android.activity_core.domain.sync.activity

import android.content.ContentValues
import velrato.android.activity_core.domain.api.activity.request.ActivityApiRequestPost
import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activity.operation.UpdateActivitiesByLocalId
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.logging.Logger
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.SingleSubscriber
import rx.functions.Func1

/**
 * Posts local activities that have no remote id yet and stores the remote id returned by the server.
 */
class SendUnSyncedActivities @Inject constructor() : Single.OnSubscribe<Any> {
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityRequester: ActivityRequester
    @Inject lateinit var activityDataMapper: ActivityDataMapper

    override fun call(subscriber: SingleSubscriber<in Any>) {
        val onSuccess = OnSuccessLogTime<Any>(subscriber, "unsynced activities synced")
        val onError = OnSyncError(subscriber)

        // A row qualifies only while its remote id is null, its deleted flag is 0 and it has a
        // timestamp, so once an id is stored the row drops out of this query.
        activityRepository
            .mapQueryToActivities(SqlQueryBuilder()
                .from(ActivityTable.tableName)
                .where(ActivityTable.remoteIdColumn).whereIsNull()
                .and(ActivityTable.deletedColumn).whereEquals(0)
                .and(ActivityTable.timestampColumn).whereNotNull()
                .build()
            )
            .flatMap(SendActivitiesAsPostRequests())
            .subscribe(onSuccess, onError)
    }

    inner class SendActivitiesAsPostRequests : Func1<List<Activity>, Single<*>> {
        override fun call(activities: List<Activity>): Single<*> {
            // Each activity gets its own chain, and zipSingles combines the chains. On a failed
            // chain, onErrorReturn runs branch 2, which yields Single.just(0), or deletes the
            // local activity when the error is an HttpError reporting not found.
            return ApiRequester.zipSingles(activities.map { activity ->
                activityRequester.sendRequest(ActivityApiRequestPost(activityRequester.toJsonRequestBody(activity)))
                        .flatMap(UpdateLocalActivityWithRemoteId(activity))
                        .onErrorReturn { SyncActivityFallbackFunc(this@SendActivitiesAsPostRequests, activity, 2).call(it) }
            })
        }
    }

    inner class UpdateLocalActivityWithRemoteId(val activity: Activity) : Func1<ApiResponse, Single<*>> {
        override fun call(apiResponse: ApiResponse): Single<*> {
            val responseBody = apiResponse.responseBody
            val remoteId: Long? = try {
                Logger.log(apiResponse.requestUrl, "Request URL")
                Logger.log(responseBody, "Response JSON")
                // For a body such as {"result":{"act_inst_id":42}} this yields 42; a missing key
                // or malformed JSON throws JSONException, which becomes null.
                JSONObject(responseBody).getJSONObject("result").getLong("act_inst_id")
            } catch (e: JSONException) {
                Logger.log("Parse error : $responseBody")
                Logger.logException(e)
                null
            }
            // A response without a readable remote id fails this activity with an error and leaves
            // the row untouched, so the next run selects it again.
            return if (remoteId == null) {
                Single.error<Any>(Throwable("Missing activity remote id : $responseBody"))
            } else {
                // A zero or negative id is rejected as well, so an id of 0 becomes an error and is
                // not written.
                if (remoteId <= 0) {
                    Single.error<Any>(Throwable("Invalid activity remote id : $remoteId"))
                } else {
                    val values = ContentValues()
                    values.put(ActivityTable.remoteIdColumn, remoteId)
                    // Clearing the dirty flag stops SendUpdatedActivities, which selects rows with
                    // dirty = 1, from sending a PUT for the activity that was just created.
                    values.put(ActivityTable.dirtyColumn, 0)
                    UpdateActivitiesByLocalId(activity, values)
                        .toSingle()
                }
            }
        }
    }
}
