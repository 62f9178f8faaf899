/*
 * Resolves unsynced barcodes into locally stored food definitions, one barcode at a time rather
 * than as a batch. Each barcode string is looked up remotely. The first match is saved through the
 * data mapper, and only then is the barcode row's dirty flag cleared. If the lookup finds nothing,
 * nothing is saved and the row stays dirty.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.api.fooddefinition.requester.FoodDefinitionRequester
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeSyncInteractor
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeTable
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper
import javax.inject.Inject

/**
 * Syncs food barcodes; for each unsynced barcode the food definition it belongs to is fetched.
 */
class FoodBarcodeSyncTask @Inject constructor() : SyncTask<FoodBarcode>() {

    @Inject
    lateinit var syncInteractor: FoodBarcodeSyncInteractor

    @Inject
    lateinit var foodDefinitionRequester: FoodDefinitionRequester

    @Inject
    lateinit var foodDefinitionDataMapper: FoodDefinitionDataMapper

    override fun isBatchSync() = false

    override fun getInteractor(): SyncableObjectInteractor<FoodBarcode> = syncInteractor

    override suspend fun sendRequestForUnsyncedObject(barcode: FoodBarcode) {
        // An empty result gives null, so the block below is skipped; any matches after the first
        // are ignored.
        val foodDefinition = foodDefinitionRequester.findByBarcode(barcode.barcode).firstOrNull()

        foodDefinition?.let {
            foodDefinitionDataMapper.insertOrUpdateDefinitions(listOf(foodDefinition))
            // Runs only after the definition has been stored, so if storing throws, the row stays
            // dirty.
            onObjectSynced(barcode)
        }
    }

    /** Clears the dirty flag of the barcode's row, so it is not looked up again. */
    private suspend fun onObjectSynced(barcode: FoodBarcode) {
        object : AsyncDatabaseTransaction() {
            override fun countRows(): Int {
                val update = ContentValues()
                update.put("dirty", 0)
                // Both columns must match, so if a barcode is tied to two foods, only the row with
                // this local food id is cleared.
                return database.update(
                    FoodBarcodeTable.tableName,
                    update,
                    "${FoodBarcodeTable.BARCODE} = ? AND ${FoodBarcodeTable.LOCAL_FOOD_ID} = ?",
                    arrayOf(barcode.barcode, barcode.localFoodId.toString())
                )
            }
        }.executeSuspend()
    }
}
