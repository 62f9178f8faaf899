package velrato.android.features.progress.domain.db.bodymetric

import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes a single body metric by its remote id through the mapper's list variant.
 */
internal class BodyMetricRemoteIdDeleter(
    private val mapper: BodyMetricDataMapper,
    private val bodyMetric: BodyMetric
) : suspend (CoroutineScope) -> Int {

    /**
     * The scope argument is unused; only the mapper call runs.
     */
    override suspend fun invoke(scope: CoroutineScope): Int {
        // A one-element list reuses the batch delete by remote id.
        return mapper.deleteByRemoteId(listOf(bodyMetric))
    }
}
