package velrato.android.features.achievements.domain.api.achievementdefinition.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.extensions.mapResponseList
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper
import javax.inject.Inject

/**
 * Fetches the achievement definitions from the backend.
 */
class AchievementDefinitionRequester @Inject constructor() {
    @Inject
    lateinit var mapper: AchievementDefinitionMapper

    @Inject
    lateinit var apiClient: RetrofitApiClient

    /**
     * Fetches the achievement definitions since the last sync timestamp
     * and maps the response to a list of domain models.
     *
     * @return A list of AchievementDefinition objects
     */
    suspend fun get(): List<AchievementDefinition> {
        // Only definitions changed since the last recorded sync are requested, so a cleared
        // timestamp makes the next call fetch the full set.
        val lastSyncTimestamp = CommonSyncTimestampTracker
            .getLastSync(CommonSyncTimestampTracker.Options.ACHIEVEMENT_DEFINITION)
            .getSyncFromValue()

        // Nothing here stores the new sync time; the caller has to record it, or every call
        // repeats the same delta.
        return apiClient.achievementDefinitionApiClient
            .get(lastSyncTimestamp)
            .mapResponseList(mapper)
    }
}
