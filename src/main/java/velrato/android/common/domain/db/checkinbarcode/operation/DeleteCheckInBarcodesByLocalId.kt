/*
 * Deletes each given check-in barcode by its local id; each item's deleted-row count is returned
 * from processItem.
 */
package velrato.android.common.domain.db.checkinbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode

class DeleteCheckInBarcodesByLocalId(items: List<Any>) : AsyncDatabaseListTransaction<Any>(items) {

    override fun processItem(item: Any): Int {
        // The list is typed Any, so an item that is not a CheckInBarcode throws ClassCastException
        // here.
        val checkInBarcode = item as CheckInBarcode
        // Returns 0 when no row has that id.
        return database.delete(CheckInBarcodeTable.tableName,
                AsyncDatabaseOperation.buildEntityIdSelection(CheckInBarcodeTable.idColumn, checkInBarcode.id),
                AsyncDatabaseOperation.toLongArgs(checkInBarcode.id))
    }
}
