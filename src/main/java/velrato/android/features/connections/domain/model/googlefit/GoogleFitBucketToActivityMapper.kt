/*
 * Exposes the interactor's Google Fit activity mapper as a suspend (Bucket) -> Activity? function;
 * all conversion rules, including which buckets give null, live in that mapper.
 */
package velrato.android.features.connections.domain.model.googlefit

import com.google.android.gms.fitness.data.Bucket
import velrato.android.activity_core.domain.model.activity.Activity

/**
 * Maps one Google Fit bucket to an activity; buckets of unknown activity types give none.
 */
internal class GoogleFitBucketToActivityMapper(
    private val interactor: GoogleFitActivityInteractor
) : suspend (Bucket) -> Activity? {

    override suspend fun invoke(bucket: Bucket): Activity? = interactor.googleFitActivityMapper.fromBucket(bucket)
}
