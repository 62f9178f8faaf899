/*
 * Gives the sync layer the food barcodes that still need uploading, meaning the rows whose dirty
 * flag is 1. The query runs on the IO dispatcher, and the mapper turns the resulting cursor into
 * model objects.
 */
package velrato.android.common.domain.db.foodbarcode

import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import android.database.Cursor

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoodBarcodeSyncInteractor @Inject constructor() : SyncableObjectInteractor<FoodBarcode>() {

    // Injected; must be set before findUnsynced is called when constructed manually.
    @Inject
    lateinit var mapper: FoodBarcodeMapper

    override suspend fun findUnsynced(): List<FoodBarcode> {
        return withContext(Dispatchers.IO) {
            // The filter dirty = 1 leaves out rows whose flag is 0 or any other value; the column
            // name must match the literal in FoodBarcodeTable.
            val builder = SqlQueryBuilder()
                .from(FoodBarcodeTable.tableName)
                .where(column = "dirty")
                .whereEquals(value = 1)
                .build()

            // The cursor goes straight to the mapper, which builds the list from it.
            val cursor: Cursor = SelectDatabaseOperation(builder).executeSuspend()
            mapper.fromCursorToList(cursor)
        }
    }

    override fun setRemoteId(localId: Long, remoteId: Long?) {
    }

    override suspend fun findDeleted(): List<FoodBarcode> {
        return listOf()
    }
}
