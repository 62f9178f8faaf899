/*
 * Fetches every activity changed since the last activity sync, page by page, maps the JSON models
 * to Activity entities, and builds the upload body for a single activity. getAllByPagination calls
 * getNextPage, which calls getActivities, which calls getActivityPage, collecting all pages into
 * one mutable list. A page of exactly 500 results means another page is requested, and any failure
 * aborts the whole fetch.
 */
package velrato.android.activity_core.domain.api.activity.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.api.activity.jsonmodel.ActivityJsonModel
import velrato.android.activity_core.domain.api.activity.requestbody.ActivityJsonRequestBody
import velrato.android.activity_core.domain.api.activity.response.ActivityGetResponse
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.mapNotNullParallel
import velrato.android.logging.Logger
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.TimeUnit
import javax.inject.Inject

open class ActivityRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var mapper: ActivityMapper
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var activityCoreApiClient: ActivityCoreApiClient

    /**
     * This method is open so it can be overridden. It sends the last ACTIVITY sync timestamp in
     * epoch seconds, a page size of 500 and the page number to the activity API.
     */
    open suspend fun getActivityPage(page: Int) : Response<ActivityGetResponse> {
        val syncTime = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY)
        val timestamp = syncTime.toEpochSeconds()
        return activityCoreApiClient.activityApi.get(timestamp, 500, page)
    }

    /**
     * A missing body yields an empty list with no more pages, which ends pagination. Any failure or
     * unsuccessful response is thrown, so the sync fails instead of taking a partial result.
     */
    suspend fun getActivities(page: Int) : Pair<List<ActivityJsonModel>, Boolean> {
        return try {
            val response = getActivityPage(page)
            if (response.isSuccessful) {
                val body = response.body()
                try {
                    body?.let {
                        val activities = it.result
                        // This 500 must match the page size in getActivityPage, because only a
                        // full page is taken to mean more may follow. With 1000 activities, pages
                        // 1 and 2 return 500 each, and page 3 returns fewer, which stops the loop.
                        val hasMoreActivities = it.result_count == 500
                        Pair(activities, hasMoreActivities)
                    } ?: Pair(emptyList(), false)
                } catch (e : Throwable) {
                    Logger.recordException(e)
                    throw e
                }
            } else {
                throw HttpException(response)
            }
        } catch (e : Throwable) {
            Logger.recordException(e)
            throw e
        }
    }

    /**
     * Recurses once per page, appending into the caller's list, and returns that same list once a
     * page comes back short. An exception on any page propagates out, with the earlier pages
     * already added to the list.
     */
    suspend fun getNextPage(activities: MutableList<ActivityJsonModel>, page: Int): List<ActivityJsonModel> {
        val (newActivities, hasMoreActivities) = getActivities(page)
        activities.addAll(newActivities)
        if (!hasMoreActivities) return activities
        return getNextPage(activities, page + 1)
    }

    suspend fun getAllByPagination(): List<Activity> {
        val activities = mutableListOf<ActivityJsonModel>()
        // Paging starts at page 1, one past FIRST_PAGE_INDEX. The result is read from activities,
        // which getNextPage fills in place.
        getNextPage(activities, FIRST_PAGE_INDEX + 1)
        // Above 500 models, mapping is split into chunks of 100 that are mapped in parallel and
        // then flattened back into one list. For example, 1234 models become 13 chunks.
        return if (activities.size > 500) {
            val partitionedLists = activities.chunked(100)
            partitionedLists.mapNotNullParallel { listPartition -> mapper.toEntities(listPartition) }.flatten()
        } else {
            mapper.toEntities(activities)
        }
    }

    fun toJsonRequestBody(activity: Activity): ActivityJsonRequestBody {
        // Fails early when the mapper has not been injected.
        mapper
        // For SECONDS activities, the duration is recomputed and written back onto the passed-in
        // activity before the body is built. Each set with a positive amount adds its amount plus
        // its position value, and sets with amount 0 add nothing. For example, sets with (amount,
        // position) of (30, 10), (0, 10) and (45, 15) give 40 + 60 = 100 seconds.
        if (activity.setType == SetType.SECONDS) {
            var durationInSeconds = 0L
            for (set in activity.sets) {
                if (set.amount > 0) {
                    durationInSeconds += set.position + set.amount // Adding rest times with reps to find the duration.
                }
            }
            // The total is treated as seconds.
            activity.duration = Duration(durationInSeconds, TimeUnit.SECONDS)
        }

        return ActivityJsonRequestBody(
                activityId = activity.definitionRemoteId,
                activityInstanceId = activity.remoteId,
                userId = activity.userId,
                planId = activity.elraLorRemoteId,
                planInstanceId = activity.planInstanceRemoteId,
                planDayIndex = activity.planDayIndex,
                order = activity.order,
                timestamp = activity.plannedFor,
                timestampEdit = activity.modified,
                done = activity.isDone,
                kcal = activity.kcal,
                duration = activity.duration,
                distance = activity.distance,
                speed = activity.speed,
                setType = activity.setType,
                sets = activity.sets,
                steps = activity.steps,
                restAfterExercise = activity.restPeriodAfterExercise,
                externalActivityId = activity.externalActivityId,
                externalOrigin = activity.externalOrigin,
                clientId = activity.clientId,
                supersetWithNext = activity.linkedToNextInOrder,
                note = activity.workoutNote ?: "",
                personalNote = activity.personalNote ?: "",
                originalActivityInstanceId = activity.originalActivityInstanceId,
                rpe = activity.rpe?.id ?: 0,
                deviceId = activity.deviceId
        )
    }

    companion object {
        const val FIRST_PAGE_INDEX = 0
    }
}
