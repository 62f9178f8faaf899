/*
 * Clears preloaded activity, platform plan and body metric definitions on the IO dispatcher, and
 * cleanPreload returns only after that block completes.
 */
package velrato.android.virtuagym.domain.preload

import velrato.android.activity_core.domain.cleaner.ActivityDefinitionCleanTask
import velrato.android.common.extensions.forEachParallel
import velrato.android.features.progress.domain.cleaner.BodyMetricDefinitionsCleanTask
import velrato.android.virtuagym.domain.cleaner.task.platform.PlatformPlanDefinitionsCleanTask
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FitnessPreloadCleaner @Inject constructor() {

    /**
     * These lateinit properties are field-injected after construction, so cleanPreload must not
     * run before injection or reading them throws.
     */
    @Inject lateinit var activityDefinitionCleanTask: ActivityDefinitionCleanTask
    @Inject lateinit var platformPlanDefinitionsCleanTask: PlatformPlanDefinitionsCleanTask
    @Inject lateinit var bodyMetricDefinitionsCleanTask: BodyMetricDefinitionsCleanTask

    suspend fun cleanPreload() {
        // Switching to Dispatchers.IO keeps the clean-up work off the caller's thread, such as the
        // main thread.
        withContext(Dispatchers.IO) {
            // The three clean-ups run one after another; their results are then handed to forEachParallel
            listOf(
                activityDefinitionCleanTask.cleanActivityDefinitions(),
                platformPlanDefinitionsCleanTask.clean(),
                bodyMetricDefinitionsCleanTask.clean()
            ).forEachParallel {
                // Nothing to do here
            }
        }
    }
}
