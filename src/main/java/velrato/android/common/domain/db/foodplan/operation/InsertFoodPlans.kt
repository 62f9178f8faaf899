/*
 * Writes each FoodPlan into the food plan table in one database list transaction, and the base
 * class calls countItem once for each item. The mapper is injected in init, so it is ready before
 * any item is written.
 */
package velrato.android.common.domain.db.foodplan.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertFoodPlans(foodPlans: List<FoodPlan>) : AsyncDatabaseListTransaction<FoodPlan>(foodPlans) {

    @Inject lateinit var mapper: FoodPlanMapper

    init {
        DaggerDatabaseComponent.builder().applicationComponent(CommonInjector.getApplicationComponent()).build().injectInsertFoodPlans(this)
    }

    override fun countItem(item: FoodPlan): Int {
        return when {
            // SQLiteDatabase.replace returns the new row id, or -1 on error. A positive id
            // therefore counts the item as written (1) and a failure counts 0. A row with a
            // conflicting key is replaced instead of raising an error.
            database.replace(FoodPlanTable.tableName, null, mapper.toContentValues(item)) > 0 -> 1
            else -> 0
        }
    }
}
