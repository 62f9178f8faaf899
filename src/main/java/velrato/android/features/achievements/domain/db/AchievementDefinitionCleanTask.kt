package velrato.android.features.achievements.domain.db

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionDataMapper
import velrato.android.features.achievements.domain.db.achievementdefinition.operation.DeleteAllAchievementDefinitions
import javax.inject.Inject

/**
 *  Handles the cleaning of all achievement definition data.
 */
class AchievementDefinitionCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject
    lateinit var achievementDefinitionDataMapper: AchievementDefinitionDataMapper

    /**
     * Deletes all achievement definitions.
     *
     * - All achievement definitions are deleted
     * - The lastSync timestamp info is cleared
     */
    internal suspend fun clean() {
        // Fails when the data mapper has not been injected.
        achievementDefinitionDataMapper
        // Rows are removed before the sync timestamp is cleared, so the next definition fetch
        // starts from scratch and refills the table.
        DeleteAllAchievementDefinitions().executeSuspend()
        // Without this the requester would ask only for changes and the emptied table would stay
        // incomplete.
        clearLastSync(CommonSyncTimestampTracker.Options.ACHIEVEMENT_DEFINITION)
    }
}
