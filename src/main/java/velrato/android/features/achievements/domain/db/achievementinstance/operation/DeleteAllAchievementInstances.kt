/*
 * Deletes every achievement instance row with no selection and returns the value delete reports as
 * the row count.
 */
package velrato.android.features.achievements.domain.db.achievementinstance.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable

class DeleteAllAchievementInstances : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        return database.delete(AchievementInstanceTable.tableName, null, null)
    }
}
