/*
 * Moves CheckInBarcode values between CheckInBarcodeTable rows and ContentValues. fromCursor reads
 * the row the cursor currently points at, and toContentValues delegates to the companion function
 * so static callers share the same mapping. The barcode type is stored as its id string and
 * rebuilt through BarcodeType.fromId, and the comment uses the name column on both paths.
 */
package velrato.android.common.domain.model.checkinbarcode

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.barcode.BarcodeType
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import javax.inject.Inject

class CheckInBarcodeMapper @Inject constructor() : Mapper(), Mapper.ContentValuesMapper<CheckInBarcode>,
    Mapper.CursorMapper<CheckInBarcode> {

    /**
     * The value and type columns must be non-null, or the !! throws a NullPointerException; a null
     * name column gives a null comment.
     */
    override fun fromCursor(cursor: Cursor): CheckInBarcode {
        return CheckInBarcode(
                id = CursorHelper.getLong(cursor, CheckInBarcodeTable.idColumn),
                value = CursorHelper.getString(cursor, CheckInBarcodeTable.valueColumn)!!,
                type = BarcodeType.fromId(CursorHelper.getString(cursor, CheckInBarcodeTable.typeColumn)!!),
                comment = CursorHelper.getString(cursor, CheckInBarcodeTable.nameColumn))
    }

    override fun toContentValues(checkInBarcode: CheckInBarcode): ContentValues {
        return checkInBarcodeToContentValues(checkInBarcode)
    }

    companion object {
        /**
         * The id is never written, and the timestamp column gets the current time on each call, so
         * converting the same barcode twice yields different timestamps.
         */
        fun checkInBarcodeToContentValues(checkInBarcode: CheckInBarcode): ContentValues {
            val contentValues = ContentValues()
            contentValues.put(CheckInBarcodeTable.valueColumn, checkInBarcode.value)
            contentValues.put(CheckInBarcodeTable.typeColumn, checkInBarcode.type.id)
            contentValues.put(CheckInBarcodeTable.nameColumn, checkInBarcode.comment)
            contentValues.put(CheckInBarcodeTable.timestampColumn, Timestamp.Factory.now().toMillis())
            return contentValues
        }
    }
}
