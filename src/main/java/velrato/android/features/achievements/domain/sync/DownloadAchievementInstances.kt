/*
 * Downloads the achievement instances from the requester and replaces every locally stored
 * instance with that result, suspending until the replacement completes.
 */
package velrato.android.features.achievements.domain.sync

import velrato.android.common.extensions.awaitSingle
import velrato.android.features.achievements.domain.api.achievementinstance.requester.AchievementInstanceRequester
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper
import javax.inject.Inject

class DownloadAchievementInstances @Inject constructor() {

    @Inject
    lateinit var achievementInstanceRequester: AchievementInstanceRequester

    @Inject
    lateinit var achievementInstanceDataMapper: AchievementInstanceDataMapper

    suspend fun download() {
        // The whole fetched result goes to replaceAll, so local instances missing from it are
        // discarded.
        achievementInstanceDataMapper.replaceAll(achievementInstanceRequester.get()).awaitSingle()
    }
}
