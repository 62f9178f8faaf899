package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import javax.inject.Inject

/**
 * Syncs food barcodes; for each unsynced barcode the food definition it belongs to is fetched.
 */
class FoodBarcodeSyncTask @Inject constructor() : SyncTask<FoodBarcode>() {

    override val isBatchSync = false

    override fun getInteractor(): SyncableObjectInteractor<FoodBarcode> = syncInteractor

    override suspend fun sendRequestForUnsyncedObject(barcode: FoodBarcode) {
        val foodDefinition = foodDefinitionRepository.getByIdOnline(barcode.food.id)

        // When the online lookup returns null, nothing is saved and onObjectSynced is not called
        // for this barcode.
        foodDefinition?.let {
            // The definition is saved before the barcode is reported as synced.
            foodDefinitionRepository.save(foodDefinition)
            onObjectSynced(barcode)
        }
    }
}
