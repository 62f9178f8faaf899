/*
 * Wipes all food definitions through the injected mapper, then calls the inherited clearLastSync
 * for the food definition option.
 */
package velrato.android.common.domain.cleaner.task.user

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class FoodDefinitionCleanTask : RepoCleanTask() {
    /**
     * Must be set before clean() runs.
     */
    lateinit var foodDefinitionDataMapper: FoodDefinitionDataMapper

    suspend fun clean() {
        foodDefinitionDataMapper.deleteAll()
        clearLastSync(CommonSyncTimestampTracker.Options.FOOD_DEFINITION)
    }
}
