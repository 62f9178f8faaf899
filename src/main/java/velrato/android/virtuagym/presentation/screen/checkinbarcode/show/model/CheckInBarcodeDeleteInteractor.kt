/*
 * Passes the barcode, possibly null, straight to the data mapper and returns its Int Single
 * without choosing threads; callers subscribe on their own schedulers.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.model

import rx.Single
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import javax.inject.Inject

/**
 * Deletes a stored check-in barcode.
 */
class CheckInBarcodeDeleteInteractor @Inject constructor() {

    @Inject lateinit var checkInBarcodeDataMapper: CheckInBarcodeDataMapper

    fun delete(barcode: CheckInBarcode?): Single<Int> = checkInBarcodeDataMapper.delete(barcode)
}
