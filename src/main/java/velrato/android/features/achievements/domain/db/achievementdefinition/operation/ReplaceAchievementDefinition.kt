/*
 * Writes a list of achievement definitions into the definition table, one row per item. The
 * constructor injects the mapper through a Dagger component. For each item, countItem converts it
 * to ContentValues and issues an SQLite replace, reporting 1 when a row was written and 0 when it
 * was not.
 */
package velrato.android.features.achievements.domain.db.achievementdefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinition
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper
import velrato.android.features.achievements.injection.component.DaggerAchievementsDatabaseOperationComponent

import javax.inject.Inject

class ReplaceAchievementDefinition(achievementDefinitionList: MutableList<AchievementDefinition>) : AsyncDatabaseListTransaction<AchievementDefinition>(achievementDefinitionList) {

    @Inject
    lateinit var achievementDefinitionMapper: AchievementDefinitionMapper

    /**
     * Injection happens in the constructor so achievementDefinitionMapper is set before countItem
     * reads it; reading the lateinit field while unset would throw.
     */
    init {
        DaggerAchievementsDatabaseOperationComponent
                .builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .inject(this)
    }

    override fun countItem(item: AchievementDefinition): Int {
        val cv = achievementDefinitionMapper.toContentValues(item)
        // Because ach_id is UNIQUE, replace first deletes any row with the same id and then
        // inserts; it returns the new row id, or -1 on error.
        val id = database.replace(AchievementDefinitionTable.tableName, null, cv)
        // Turns the row id into a per-item count: a row id of 12 gives 1, and -1 gives 0.
        return if (id > 0) {
            1
        } else {
            0
        }
    }
}
