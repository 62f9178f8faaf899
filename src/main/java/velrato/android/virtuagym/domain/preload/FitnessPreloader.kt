package velrato.android.virtuagym.domain.preload

import velrato.android.activity_core.domain.sync.activitydefinition.ActivityDefinitionSyncTask
import velrato.android.common.extensions.await
import velrato.android.features.progress.domain.sync.bodymetricdefinition.BodyMetricDefinitionSyncTask
import velrato.android.virtuagym.BuildFlavourConfig
import javax.inject.Inject

/**
 * Fetches the definitions every account shares (activities and body metrics) while the user is
 * still signing in or up, so the first screens have them; FitnessPreloadCleaner drops them again
 * when the sign-in fails.
 */
class FitnessPreloader @Inject constructor() {

    @Inject lateinit var activityDefinitionSyncTask: ActivityDefinitionSyncTask
    @Inject lateinit var bodyMetricDefinitionSyncTask: BodyMetricDefinitionSyncTask

    suspend fun preload() {
        activityDefinitionSyncTask.createSync().await()
        bodyMetricDefinitionSyncTask.loadPage(1)
    }

    companion object {
        /** Only the app's own flavour preloads; club-branded builds sync after signing in. */
        @JvmStatic
        fun isEnabled(): Boolean = BuildFlavourConfig.flavour == "virtuagym"
    }
}
