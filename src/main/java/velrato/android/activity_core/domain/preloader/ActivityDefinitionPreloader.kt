/*
 * Reads the bundled activity definitions file, parses it with LoganSquare and replaces the whole
 * definition table with its results. It then records the file's timestamp as the sync point for
 * activity definitions. If the file can't be opened or parsed, it returns early and leaves both
 * the table and the timestamp as they were.
 */
package velrato.android.activity_core.domain.preloader

import android.content.Context
import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.activity_core.domain.api.activitydefinition.response.ActivityDefinitionApiResponse
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import velrato.android.activity_core.domain.db.activitydefinition.operation.ReplaceAllActivityDefinitions
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.preloader.EntityPreloader
import velrato.android.common.domain.preloader.PreloadOptions
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.injection.qualifier.Application
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Fills the activity definition table from the definitions shipped with the app, so the exercise
 * library works before the first sync; the sync then only asks for later changes.
 */
class ActivityDefinitionPreloader @Inject constructor(@Application context: Context) : EntityPreloader(context) {

    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    suspend fun preload() {
        val startTime = System.currentTimeMillis()
        // A null from open ends the preload with nothing changed.
        val source = open(PreloadOptions.ACTIVITY_DEFINITIONS) ?: return
        val response = try {
            // use closes the stream whether parsing succeeds or throws.
            source.use { LoganSquare.parse(it, ActivityDefinitionApiResponse::class.java) }
        } catch (exception: Exception) {
            Logger.recordException(exception)
            return
        }

        // The replace runs before the timestamp is set, so if it throws, the timestamp is not
        // moved.
        ReplaceAllActivityDefinitions(response.results).executeSuspend()
        // The file's timestamp is in seconds and goes under the same option that
        // DownloadActivityDefinitions advances on success.
        CommonSyncTimestampTracker.setTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION, Timestamp.Factory.fromSeconds(response.timestamp))

        Logger.log("Preloader execution time activity definitions: " + (System.currentTimeMillis() - startTime) + "ms")
    }
}
