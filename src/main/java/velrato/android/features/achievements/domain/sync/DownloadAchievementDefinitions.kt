/*
 * Fetches all achievement definitions from the API and replaces the stored set with them,
 * suspending until the replacement completes.
 */
package velrato.android.features.achievements.domain.sync

import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.features.achievements.domain.api.achievementdefinition.requester.AchievementDefinitionRequester
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionDataMapper
import javax.inject.Inject

open class DownloadAchievementDefinitions @Inject
constructor() {

    @Inject lateinit var achievementDefinitionRequester: AchievementDefinitionRequester
    @Inject lateinit var achievementDefinitionDataMapper: AchievementDefinitionDataMapper

    suspend fun download() {
        // requester.get() is evaluated first to build the argument to replace; await suspends
        // until that result completes, so download returns only after the replacement has
        // finished.
        RxJavaExtensionsUtils.await(
            achievementDefinitionDataMapper.replace(achievementDefinitionRequester.get())
        )
    }
}
