/*
 * Sets the viewed flag to 1 on the instance row whose ach_id equals the achievement's instanceId
 * and returns how many rows changed. Because ach_id is UNIQUE, the result is 0 or 1, and 0 means
 * no instance row exists for that id. Only the viewed column is written, so progress, the
 * timestamp and the deleted flag keep their stored values.
 */
package velrato.android.features.achievements.domain.db.operation

import android.content.ContentValues

import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.features.achievements.domain.model.achievement.Achievement

class MarkAchievementViewed(val achievement: Achievement) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val contentValues = ContentValues()
        val achievementId = achievement.instanceId
        contentValues.put(AchievementInstanceTable.viewedColumn, 1)
        val result = database.update(AchievementInstanceTable.tableName,
                contentValues,
                AsyncDatabaseOperation.buildEntityIdSelection(AchievementInstanceTable.idColumn, achievementId),
                AsyncDatabaseOperation.toLongArgs(achievementId))

        return result
    }
}
