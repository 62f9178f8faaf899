/*
 * Reads the bundled plan definitions file with Moshi, converts each JSON entry through
 * ElraLorMapper and inserts the results. It then records the file's timestamp as the sync point
 * for plan definitions. A failure to open or parse the file ends the preload before anything is
 * written.
 */
package velrato.android.activity_core.domain.preloader

import android.content.Context
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import velrato.android.activity_core.domain.api.elralor.response.ElraLorGetResponse
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.operation.InsertPlanDefinitions
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.preloader.EntityPreloader
import velrato.android.common.domain.preloader.PreloadOptions
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.injection.qualifier.Application
import velrato.android.logging.Logger
import javax.inject.Inject
import okio.buffer
import okio.source

/**
 * Stores the platform's plan definitions shipped with the app, so the workout browser has content
 * before the first sync.
 */
class ElraLorPreloader @Inject constructor(@Application context: Context) : EntityPreloader(context) {

    @Inject
    lateinit var elraLorDataMapper: ElraLorDataMapper

    /**
     * Converts each parsed JSON model into the form that InsertPlanDefinitions stores.
     */
    @Inject
    lateinit var elraLorMapper: ElraLorMapper

    suspend fun preload() {
        val startTime = System.currentTimeMillis()
        val source = open(PreloadOptions.PLATFORM_PLAN_DEFINITIONS) ?: return
        val response = try {
            // The reader wraps a buffered okio source over the stream; use closes it, and the
            // stream with it, even when parsing throws.
            JsonReader.of(source.source().buffer()).use { reader ->
                Moshi.Builder().build().adapter(ElraLorGetResponse::class.java).fromJson(reader)
            }
        } catch (exception: Exception) {
            Logger.recordException(exception)
            // Turning the exception into null lets one elvis return cover both a parse failure and
            // a JSON null document, for which fromJson returns null.
            null
        } ?: return

        // A missing result list inserts nothing, yet the timestamp below is still recorded.
        InsertPlanDefinitions(response.result.orEmpty().map { elraLorMapper.parseJsonModel(it) }).executeSuspend()
        CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.PLAN_DEFINITION, Timestamp.Factory.fromSeconds(response.timestamp))

        Logger.log("Preloader execution time plan definitions: " + (System.currentTimeMillis() - startTime) + "ms")
    }
}
