package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.domain.db.fooddefinition.sync.FoodDefinitionSyncInteractor
import velrato.android.common.domain.api.fooddefinition.requester.FoodDefinitionRequester
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper
import javax.inject.Inject

/**
 * Syncs the food definitions of the club, page by page.
 */
class ClubFoodDefinitionSyncTask @Inject constructor() : SyncTask<FoodDefinition>() {

    /**
     * Not a batch sync, so changes are requested per page.
     */
    override fun isBatchSync() = false

    @Inject
    internal lateinit var syncInteractor: FoodDefinitionSyncInteractor

    @Inject
    lateinit var foodDefinitionRequester: FoodDefinitionRequester

    @Inject
    lateinit var dataMapper: FoodDefinitionDataMapper

    /**
     * Stores all food definitions of the club; the club list is not paged, so page is not used.
     */
    override suspend fun getRemoteChanges(page: Int) {
        dataMapper.insertOrUpdateDefinitions(foodDefinitionRequester.getClub())
    }

    override fun getInteractor(): SyncableObjectInteractor<FoodDefinition> = syncInteractor
}
