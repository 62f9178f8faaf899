/*
 * Loads the bundled body metric definition JSON through EntityPreloader.open, parses it with
 * Moshi, maps the items to entities and inserts them, then stores the response timestamp under the
 * body metric definition key of CommonSyncTimestampTracker. A missing source or an IOException
 * leaves the item list empty, and the insert and timestamp steps still run. The timestamp field
 * links parsing to tracking: if no response is read, it keeps its current value, which is zero on
 * a new instance.
 */
package velrato.android.features.progress.domain.preloader

import android.content.Context

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.preloader.EntityPreloader
import velrato.android.common.domain.preloader.PreloadOptions
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.injection.qualifier.Application
import velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel
import velrato.android.features.progress.domain.api.bodymetricdefinition.response.BodyMetricDefinitionGetResponse
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper
import velrato.android.logging.Logger

import java.io.IOException

import javax.inject.Inject

import okio.buffer
import okio.source

class BodyMetricDefinitionPreloader @Inject constructor(@Application context: Context) : EntityPreloader(context) {

    @Inject
    lateinit var dataMapper: BodyMetricDefinitionDataMapper

    @Inject
    lateinit var mapper: BodyMetricDefinitionMapper

    /**
     * Set from the response's seconds value and written to the sync tracker at the end of
     * preload().
     */
    var timestamp: Timestamp = Timestamp.Factory.fromMillis(0L)

    suspend fun preload() {
        val startTime = System.currentTimeMillis()

        // open can return null, and then nothing is parsed.
        val source = open(PreloadOptions.BODYMETRIC_DEFINITIONS)

        var items: List<BodyMetricDefinitionJsonModel> = listOf()
        if (source != null) {
            try {
                val getResponseAdapter = Moshi.Builder().build().adapter(BodyMetricDefinitionGetResponse::class.java)
                val bufferedSource = source.source().buffer()
                // use closes the reader and the buffered source under it, even when parsing
                // throws.
                JsonReader.of(bufferedSource).use { reader ->
                    val getResponse = getResponseAdapter.fromJson(reader)
                    if (getResponse != null) {
                        // The response gives seconds, so it goes through fromSeconds rather than
                        // fromMillis.
                        timestamp = Timestamp.Factory.fromSeconds(getResponse.timestamp)
                        // A null result list counts as no definitions.
                        items = getResponse.result ?: listOf()
                    }
                }
            } catch (exception: IOException) {
                // Only IOException is caught. After logging, the run goes on with any items and
                // timestamp already set.
                Logger.recordException(exception)
            }
        }

        // Map to definitions
        val definitions = mapper.toEntities(items)

        // Fails when the data mapper has not been injected
        dataMapper

        // Insert all definitions
        InsertBodyMetricDefinitions(definitions).perform()

        // Global updated timestamp tracking
        CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION, timestamp)

        // Log execution time
        val executionTime = System.currentTimeMillis() - startTime
        // The time is wall-clock milliseconds since startTime, so it spans parsing, mapping and
        // insertion.
        Logger.log("Preloader execution time bodymetric definitions: " + executionTime + "ms")
    }
}
