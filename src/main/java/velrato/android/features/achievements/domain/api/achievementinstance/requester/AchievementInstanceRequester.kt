package velrato.android.features.achievements.domain.api.achievementinstance.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.extensions.mapResponseList
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper
import javax.inject.Inject

/**
 * Fetches the achievement instances from the backend.
 */
class AchievementInstanceRequester @Inject constructor() {
    /**
     * Field injection, so both fields throw if read before the injector has filled them.
     */
    @Inject
    lateinit var mapper: AchievementInstanceMapper

    @Inject
    lateinit var apiClient: RetrofitApiClient

    /**
     * Fetches the achievement instances and maps the response
     * to a list of domain models.
     *
     * @return A list of AchievementInstance objects
     */
    suspend fun get(): List<AchievementInstance> = apiClient.achievementInstanceApiClient
        .get(0, 1)
        .mapResponseList(mapper)
}
