/*
 * Fetches one page of a coach client's activities from the activity API, replacing the page
 * request of ActivityRequester. The client's memberId selects the last-sync time, so only
 * activities changed since then are asked for. The metric preference picks the units sent.
 * coachClient must be assigned before any page is requested, and its memberId and userId must be
 * non-null.
 */
package velrato.android.coaching.domain.api.client.requester

import velrato.android.activity_core.domain.api.activity.jsonmodel.ActivityJsonModel
import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.api.activity.response.ActivityGetResponse
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.sync.timestamptracker.CoachClientSyncTimestampTracker
import javax.inject.Inject
import retrofit2.Response

class CoachClientActivityRequester @Inject constructor() : ActivityRequester() {
    /**
     * This must be set before getActivityPage runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coachClient: CoachClient

    override suspend fun getActivityPage(page: Int): Response<ActivityGetResponse> {
        val memberId = coachClient.memberId!!
        val lastSync = CoachClientSyncTimestampTracker.getLastSync(CoachClientSyncTimestampTracker.Options.ACTIVITY, memberId).toMillis()
        // If the preference is metric, KM and KG are used, otherwise MILES and LBS, and only each
        // unit's initial is sent.
        val distanceUnit = (if (VelratoAppBase.prefs.usesMetric()) DistanceUnit.KM else DistanceUnit.MILES).initial
        val weightUnit = (if (VelratoAppBase.prefs.usesMetric()) WeightUnit.KG else WeightUnit.LBS).initial

        // Requests at most 500 activities per page
        return activityCoreApiClient.activityApi.get(lastSync, 500, page, distanceUnit, weightUnit, coachClient.userId!!, coachClient.clubId)
    }
}
