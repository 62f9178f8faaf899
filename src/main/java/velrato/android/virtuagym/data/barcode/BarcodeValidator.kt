/*
 * Decides whether an ID can be used as a barcode by actually encoding it. Only CODE_39 is tried,
 * and the 100 by 100 result is discarded. Any failure is logged and rethrown as
 * IllegalArgumentException.
 */
package velrato.android.virtuagym.data.barcode

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import velrato.android.common.data.barcode.BarcodeType
import velrato.android.logging.Logger
import javax.inject.Inject

class BarcodeValidator @Inject constructor() {

    fun validate(id: String, barcodeType: BarcodeType) {
        try {
            val encoder = BarcodeEncoder()
            when (barcodeType) {
                BarcodeType.CODE_39 -> {
                    encoder.encode(id, BarcodeFormat.CODE_39, 100, 100)
                }
                else -> throw IllegalArgumentException("Unsupported barcode type")
            }
        } catch (e: Exception) {
            Logger.recordException(e)
            // The unsupported-type exception has no cause, so its own text is replaced by "Invalid
            // ID".
            val invalidBarcodeMessage = e.cause?.message ?: "Invalid ID"
            throw IllegalArgumentException(invalidBarcodeMessage)
        }
    }
}
