/*
 * Runs the bundled-definition preloaders one after another from a coroutine, each finishing before
 * the next starts. isEnabled probes the app assets for the activity definitions file, so callers
 * can skip preload() when that file is missing.
 */
package velrato.android.virtuagym.domain.preload

import velrato.android.activity_core.domain.preloader.ActivityDefinitionPreloader
import velrato.android.activity_core.domain.preloader.ElraLorPreloader
import velrato.android.common.domain.preloader.PreloadOptions
import velrato.android.features.progress.domain.preloader.BodyMetricDefinitionPreloader
import velrato.android.virtuagym.Virtuagym
import javax.inject.Inject

/**
 * Stores the definitions bundled with the app (activities, body metrics and plans) while the user
 * is still signing in or up, so the first screens have them without waiting for the sync;
 * FitnessPreloadCleaner drops them again when the sign-in fails.
 */
class FitnessPreloader @Inject constructor() {

    @Inject lateinit var activityDefinitionPreloader: ActivityDefinitionPreloader
    @Inject lateinit var bodyMetricDefinitionPreloader: BodyMetricDefinitionPreloader
    @Inject lateinit var elraLorPreloader: ElraLorPreloader

    /**
     * The order is fixed: activity definitions, body metrics, then the ElraLor preloader. An
     * exception in one stops the ones after it.
     */
    suspend fun preload() {
        activityDefinitionPreloader.preload()
        bodyMetricDefinitionPreloader.preload()
        elraLorPreloader.preload()
    }

    companion object {
        /** Preloading needs the bundled definitions, which not every build carries. */
        @JvmStatic
        fun isEnabled(): Boolean {
            val context = Virtuagym.instance
            // Opening and closing the asset is only a probe; any failure, such as a missing file,
            // gives false instead of throwing.
            return runCatching {
                context.assets.open(PreloadOptions.ACTIVITY_DEFINITIONS.getFilePath(context)).close()
            }.isSuccess
        }
    }
}
