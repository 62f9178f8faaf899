/*
 * Clears stored food plans by running a new DeleteAllFoodPlans operation, then calls the inherited
 * clearLastSync for the food plan option; the class holds no state, so an injected instance needs
 * no setup before clean().
 */
package velrato.android.common.domain.cleaner.task.user

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.foodplan.FoodPlanDataMapper
import velrato.android.common.domain.db.foodplan.operation.DeleteAllFoodPlans
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FoodPlanCleanTask @Inject constructor() : RepoCleanTask() {
    suspend fun clean() {
        FoodPlanDataMapper()
        DeleteAllFoodPlans().execute()
        clearLastSync(CommonSyncTimestampTracker.Options.FOOD_PLAN)
    }
}
