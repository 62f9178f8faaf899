/*
 * Loads a user's body metrics for the progress detail graph. For a chosen metric type and time
 * frame, it queries the repository for the active user, keeps the result in the metrics field, and
 * maps it into per-day graph entries for that definition.
 */
package velrato.android.features.progress.presentation.screen.detail.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository

import javax.inject.Inject

class ProgressTrackerDetailInteractor @Inject constructor() {
    @Inject
    internal lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository
    @Inject
    internal lateinit var bodyMetricRepository: BodyMetricRepository
    @Inject
    internal lateinit var bodyMetricDataMapper: BodyMetricDataMapper
    @Inject
    internal lateinit var bodyMetricMapper: BodyMetricMapper
    @Inject
    internal lateinit var userDetails: UserDetails

    /**
     * Holds the result of the most recent graph query and is replaced on every call. It stays
     * empty until the first call.
     */
    internal var metrics: List<BodyMetric> = emptyList()
    internal val metricsCache = mutableListOf<BodyMetric>()

    /**
     * The query uses the definition's type, the time frame and the currently active user id, so
     * switching users changes the result. The mapper then receives both the metrics and the
     * definition it needs to build the entries.
     */
    suspend fun getGraphEnteries(bodyMetricDefinition: BodyMetricDefinition, timeFrame: TimeFrame): GraphDayEntries {
        metrics = bodyMetricRepository.findByTypeWithinTimeFrameForUser(
            bodyMetricDefinition.type,
            timeFrame,
            userDetails.activeUserId
        )
        return bodyMetricMapper.toGraphDayEntries(metrics, bodyMetricDefinition)
    }
}
