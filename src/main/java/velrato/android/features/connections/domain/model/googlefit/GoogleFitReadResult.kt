/*
 * Bundles one Google Fit read's API status with the buckets and data sets it returned.
 */
package velrato.android.features.connections.domain.model.googlefit

import com.google.android.gms.common.api.Status
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet

class GoogleFitReadResult(
    val status: Status,
    val buckets: List<Bucket>,
    val dataSets: List<DataSet>
)
