package velrato.android.features.achievements.domain.db

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceDataMapper
import velrato.android.features.achievements.domain.db.achievementinstance.operation.DeleteAllAchievementInstances
import javax.inject.Inject

/**
 *  Handles the cleaning of all achievement instance data.
 */
class AchievementInstanceCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject
    lateinit var achievementInstanceDataMapper: AchievementInstanceDataMapper

    /**
     * Deletes all achievement instances.
     *
     * - All achievement instances are deleted
     * - The lastSync timestamp info is cleared
     */
    internal suspend fun clean() {
        // Fails when the data mapper has not been injected.
        achievementInstanceDataMapper
        // Deletes every instance row, including ones flagged as deleted.
        DeleteAllAchievementInstances().executeSuspend()
        // Clearing the instance timestamp keeps it consistent with the now empty table.
        clearLastSync(CommonSyncTimestampTracker.Options.ACHIEVEMENT_INSTANCE)
    }
}
