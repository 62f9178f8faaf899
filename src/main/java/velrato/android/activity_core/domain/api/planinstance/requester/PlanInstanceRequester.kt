/*
 * Fetches the plan instances changed since the last plan-instance sync. The open method reads the
 * stored sync timestamp for that option, converts it to epoch time and passes it to the plan
 * instance API. The second method maps that response's list into domain models with the injected
 * mapper.
 */
package velrato.android.activity_core.domain.api.planinstance.requester

import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.api.planinstance.response.PlanInstanceGetResponse
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.mapResponseList
import javax.inject.Inject
import retrofit2.Response

open class PlanInstanceRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var mapper: PlanInstanceMapper

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient

    open suspend fun getPlanInstanceResponse(): Response<PlanInstanceGetResponse> {
        val timestamp = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.PLAN_INSTANCE).toEpochTime()

        return activityCoreApiClient.planInstanceApi.get(timestamp, null, null)
    }

    suspend fun getPlanInstances(): List<PlanInstance> {
        // Both fields are lateinit and filled by injection, so they must be set before either
        // method runs, or accessing them throws.
        return getPlanInstanceResponse().mapResponseList(mapper)
    }
}
