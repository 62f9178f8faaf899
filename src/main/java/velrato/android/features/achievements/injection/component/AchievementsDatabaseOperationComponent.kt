/*
 * Dagger component that fills in the two achievements replace operations. Its builder must be
 * given the ApplicationComponent it depends on before build succeeds.
 */
package velrato.android.features.achievements.injection.component

import dagger.Component
import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.features.achievements.domain.db.achievementdefinition.operation.ReplaceAchievementDefinition
import velrato.android.features.achievements.domain.db.achievementinstance.operation.ReplaceAchievementInstance

/**
 * Injects the achievements' database operations.
 */
@Component(dependencies = [ApplicationComponent::class])
interface AchievementsDatabaseOperationComponent {
    fun inject(operation: ReplaceAchievementInstance)
    fun inject(operation: ReplaceAchievementDefinition)
}
