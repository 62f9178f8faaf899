/*
 * Upserts a list of achievement instances. The constructor injects the mapper through Dagger. For
 * each item, countItem first updates the row whose ach_id matches the item's achievementId. When
 * no row matched, it inserts the item instead, and it reports 1 or 0 for that item.
 */
package velrato.android.features.achievements.domain.db.achievementinstance.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.domain.db.achievementinstance.AchievementInstanceTable
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstance
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper
import velrato.android.features.achievements.injection.component.DaggerAchievementsDatabaseOperationComponent

import javax.inject.Inject

class ReplaceAchievementInstance(achievementInstanceList: MutableList<AchievementInstance>) : AsyncDatabaseListTransaction<AchievementInstance>(achievementInstanceList) {

    @Inject
    lateinit var achievementInstanceMapper: AchievementInstanceMapper

    /**
     * The mapper must be injected before countItem runs, because the lateinit field throws if it
     * is read while unset.
     */
    init {
        DaggerAchievementsDatabaseOperationComponent
                .builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .inject(this)
    }

    override fun countItem(item: AchievementInstance): Int {
        // Update the existing row; insert a new one when no row matched
        val cv = achievementInstanceMapper.toContentValues(item)
        // update returns the number of rows changed, not a row id; with ach_id UNIQUE this is 0 or
        // 1.
        val id = database.update(
                AchievementInstanceTable.tableName,
                cv,
                AsyncDatabaseOperation.buildEntityIdSelection(AchievementInstanceTable.idColumn, item.achievementId),
                AsyncDatabaseOperation.toLongArgs(item.achievementId)
        )

        // Example: an id that is already stored updates 1 row, so result is 1 and no insert
        // happens. A new id updates 0 rows, and insert returns the new row id, or -1 on failure.
        val result = if (id > 0) {
            id.toLong()
        } else {
            database.insert(AchievementInstanceTable.tableName, null, achievementInstanceMapper.toContentValues(item))
        }

        // A positive result, whether an update count or a row id, counts as one written item; -1
        // counts as 0.
        return if (result > 0) {
            1
        } else {
            0
        }
    }
}
