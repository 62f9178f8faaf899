/*
 * Builds a check-in barcode from an entered id and name, always typed CODE_39, once the injected
 * validator has accepted the id. Any validation exception comes back as an
 * IllegalArgumentException with the same message, so callers only need to catch that one type.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.create.model

import velrato.android.common.data.barcode.BarcodeType
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.virtuagym.data.barcode.BarcodeValidator
import javax.inject.Inject

class CheckInBarcodeCreateInteractor @Inject constructor() {

    @Inject lateinit var mCheckInBarcodeDataMapper: CheckInBarcodeDataMapper
    @Inject lateinit var mBarcodeValidator: BarcodeValidator

    fun createCheckInBarcode(id: String, name: String): CheckInBarcode {
        try {
            val type = BarcodeType.CODE_39
            mBarcodeValidator.validate(id, type)
            return CheckInBarcode(id, type, name)
        } catch (e: Exception) {
            // The new exception keeps only the message, which may be null, and not the original
            // exception.
            throw IllegalArgumentException(e.message)
        }
    }
}
