/*
 * Empties the food instance store through the mapper's deleteAll, then calls the inherited
 * clearLastSync for the food instance option.
 */
package velrato.android.common.domain.cleaner.task.user

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class FoodInstanceCleanTask : RepoCleanTask() {
    /**
     * Must be set before clean() runs.
     */
    lateinit var foodInstanceDataMapper: FoodInstanceDataMapper

    suspend fun clean() {
        foodInstanceDataMapper.deleteAll(emptyList())
        clearLastSync(CommonSyncTimestampTracker.Options.FOOD_INSTANCE)
    }
}
