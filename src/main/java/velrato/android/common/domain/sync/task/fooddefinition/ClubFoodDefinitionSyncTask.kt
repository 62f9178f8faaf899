package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import javax.inject.Inject

/**
 * Syncs the food definitions of the club, page by page.
 */
class ClubFoodDefinitionSyncTask @Inject constructor() : SyncTask<FoodDefinition>() {

    /**
     * Not a batch sync, so changes are requested per page.
     */
    override val isBatchSync = false

    /**
     * Only asks the club for the given page of nutrition items; nothing is returned here, and the
     * page number is passed through unchanged.
     */
    override suspend fun getRemoteChanges(page: Int) {
        syncPermissionInteractor.requestNutritionItemsFromClub(page)
    }

    override fun getInteractor(): SyncableObjectInteractor<FoodDefinition> = syncInteractor
}
