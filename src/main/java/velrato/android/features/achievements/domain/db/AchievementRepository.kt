/*
 * Reads cached achievements by joining each instance row to the definition row with the same id,
 * then mapping the cursor rows into Achievement models through the injected mapper. Both queries
 * skip instances whose deleted column is non-zero. One returns all remaining rows ordered by
 * achieved timestamp descending. The other keeps only rows with achieved timestamp 0 and positive
 * progress, highest progress first.
 */
package velrato.android.features.achievements.domain.db

import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorWith
import velrato.android.features.achievements.domain.db.achievementdefinition.AchievementDefinitionTable
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper
import javax.inject.Inject

/**
 * Performs queries combining both instances and definitions,
 * and returning a list of the combined Achievement model.
 */
class AchievementRepository @Inject constructor() : Repository<Achievement>() {
    /**
     * Lateinit, so calling either query before injection throws instead of mapping rows.
     */
    @Inject
    lateinit var mapper: AchievementMapper

    /**
     * Selects all cached achievements that are not deleted.
     */
    internal suspend fun findAll(): MutableList<Achievement> {
        // The inner join drops instances that have no definition with the same id; d.* is listed
        // before i.*, so definition columns come first in each row.
        val rawSql =
            "SELECT d.*, i.* FROM ${AchievementInstanceTable.tableName} i INNER JOIN ${AchievementDefinitionTable.tableName} d ON i.${AchievementInstanceTable.idColumn} = d.${AchievementDefinitionTable.idColumn} WHERE i.${AchievementInstanceTable.deletedColumn} = 0 ORDER BY i.${AchievementInstanceTable.timestampAchievedColumn} DESC"
        val query = SqlQueryBuilder()
            .appendRaw(rawSql)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()

        return cursor.mapCursorWith(mapper)
    }

    /**
     * Selects all achievements which are still in progress and have some non-0 progress.
     */
    public suspend fun findInProgress(): MutableList<Achievement> {
        // The progress filter has no table alias, so it stays unambiguous only while the
        // definition table has no column of the same name.
        val rawSql =
            "SELECT d.*, i.* FROM ${AchievementInstanceTable.tableName} i INNER JOIN " +
                "${AchievementDefinitionTable.tableName} d ON i.${AchievementInstanceTable.idColumn} = " +
                "d.${AchievementDefinitionTable.idColumn} WHERE i.${AchievementInstanceTable.deletedColumn} = 0 AND " +
                "i.${AchievementInstanceTable.timestampAchievedColumn} = 0 AND " +
                "${AchievementInstanceTable.progressColumn} > 0 " +
                "ORDER BY i.${AchievementInstanceTable.progressColumn} DESC"
        val query = SqlQueryBuilder()
            .appendRaw(rawSql)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()

        return cursor.mapCursorWith(mapper)
    }
}
