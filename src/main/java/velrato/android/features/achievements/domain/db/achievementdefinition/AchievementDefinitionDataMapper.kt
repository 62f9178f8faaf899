package velrato.android.features.achievements.domain.db.achievementdefinition

import velrato.android.common.data.db.DataMapper
import velrato.android.features.achievements.domain.db.achievementdefinition.operation.ReplaceAchievementDefinition
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import javax.inject.Inject
import rx.Single

/**
 * Writes the achievement definitions to the database.
 */
class AchievementDefinitionDataMapper @Inject constructor() : DataMapper() {

    /** Replaces the stored definitions that share an id with the given ones; emits the number written. */
    fun replace(definitions: List<AchievementDefinition>): Single<Int> =
        ReplaceAchievementDefinition(definitions.toMutableList()).toSingle()
}
