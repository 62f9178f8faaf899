/*
 * Deletes one check-in barcode by handing it to the DeleteCheckInBarcodesByLocalId operation and
 * exposing that operation as an RxJava Single.
 */
package velrato.android.common.domain.db.checkinbarcode

import rx.Single
import velrato.android.common.domain.db.checkinbarcode.operation.DeleteCheckInBarcodesByLocalId
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import javax.inject.Inject

/**
 * Writes check-in barcodes to the database.
 */
class CheckInBarcodeDataMapper @Inject constructor() {

    /**
     * Deletes the barcode by its local id; emits the number of rows deleted (0 for no barcode).
     */
    fun delete(barcode: CheckInBarcode?): Single<Int> {
        // listOfNotNull turns a null barcode into an empty list rather than a list holding null.
        return DeleteCheckInBarcodesByLocalId(listOfNotNull(barcode)).toSingle()
    }
}
