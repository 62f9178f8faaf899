/*
 * Inserts each given check-in barcode through CheckInBarcodeMapper and reports per item whether
 * the insert succeeded.
 */
package velrato.android.common.domain.db.checkinbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertCheckInBarcodes(items: List<Any>) : AsyncDatabaseListTransaction<Any>(items) {

    @Inject lateinit var mapper: CheckInBarcodeMapper

    /**
     * Injects the mapper during construction, so it is set before processItem uses it.
     */
    init {
        DaggerDatabaseComponent.builder().applicationComponent(CommonInjector.getApplicationComponent()).build().injectInsertCheckInBarcodes(this)
    }

    /**
     * insert returns -1 when it fails, for example on a constraint violation, so each item yields
     * 1 on success and 0 on failure; unlike a replace, a conflicting row is left as it is.
     */
    override fun processItem(item: Any): Int =
            if (database.insert(CheckInBarcodeTable.tableName, null, mapper.toContentValues(item as CheckInBarcode)) > 0L) 1 else 0
}
