/*
 * Removes every achievement definition row by passing no selection, and returns the value delete
 * reports as this transaction's row count.
 */
package velrato.android.features.achievements.domain.db.achievementdefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable

class DeleteAllAchievementDefinitions : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        return database.delete(AchievementDefinitionTable.tableName, null, null)
    }
}
