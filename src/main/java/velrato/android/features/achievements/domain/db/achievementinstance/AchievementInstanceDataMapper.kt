package velrato.android.features.achievements.domain.db.achievementinstance

import velrato.android.common.data.db.DataMapper
import velrato.android.features.achievements.domain.db.achievementinstance.operation.ReplaceAchievementInstance
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance
import javax.inject.Inject
import rx.Single

/**
 * Writes the user's achievement instances to the database.
 */
class AchievementInstanceDataMapper @Inject constructor() : DataMapper() {

    /** Updates or inserts each given instance; emits the number written. */
    fun replaceAll(instances: List<AchievementInstance>): Single<Int> =
        ReplaceAchievementInstance(instances.toMutableList()).toSingle()
}
