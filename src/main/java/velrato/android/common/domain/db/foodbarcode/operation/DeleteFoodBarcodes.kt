/*
 * Deletes food_barcode rows by barcode, one delete for each item of the list.
 */
package velrato.android.common.domain.db.foodbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeTable
import velrato.android.common.domain.model.foodbarcode.FoodBarcode

class DeleteFoodBarcodes protected constructor(list: List<Any?>) : AsyncDatabaseListTransaction<Any?>(list) {

    /**
     * Returns the number of rows removed for this item's barcode, which is 0 when nothing matches;
     * a non-FoodBarcode item fails the cast.
     */
    override fun countItem(item: Any?): Int {
        val barcode = item as FoodBarcode
        val where = AsyncDatabaseOperation.buildColumnSelection(FoodBarcodeTable.BARCODE, barcode.barcode)
        // The barcode value is passed as the argument for the selection built on the line above.
        val whereArgs = AsyncDatabaseOperation.toStringArgs(barcode.barcode)

        return database.delete(FoodBarcodeTable.tableName, where, whereArgs)
    }
}
