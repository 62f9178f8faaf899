/*
 * Converts barcode rows between database cursors and ContentValues, reading and writing the
 * barcode, local_food_id and dirty columns. The companion holds the actual write conversion, so it
 * can be called without an injected mapper.
 */
package velrato.android.common.domain.model.foodbarcode

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.foodbarcode.requestbody.FoodBarcodeJsonRequestBody
import javax.inject.Inject

class FoodBarcodeMapper @Inject constructor() : Mapper(), Mapper.JsonRequestBodyMapper<FoodBarcodeJsonRequestBody, FoodBarcode>, Mapper.ContentValuesMapper<Any>, Mapper.CursorMapper<FoodBarcode> {

    /**
     * The !! makes a null barcode column throw NullPointerException instead of building an object.
     */
    override fun fromCursor(cursor: Cursor): FoodBarcode {
        return FoodBarcode(
                CursorHelper.getString(cursor, "barcode")!!,
                CursorHelper.getLong(cursor, "local_food_id"),
                CursorHelper.getBoolean(cursor, "dirty")
        )
    }

    /**
     * The cast throws ClassCastException for anything other than a FoodBarcode, then delegates to
     * the companion.
     */
    override fun toContentValues(entity: Any): ContentValues {
        return Companion.toContentValues(entity as FoodBarcode)
    }

    companion object {

        /**
         * Writes the same column names that fromCursor reads.
         */
        fun toContentValues(foodBarcode: FoodBarcode): ContentValues {
            val contentValues = ContentValues()
            contentValues.put("barcode", foodBarcode.barcode)
            contentValues.put("local_food_id", foodBarcode.localFoodId)
            // Stored as 1/0 integer
            contentValues.put("dirty", if (foodBarcode.isDirty) 1 else 0)
            return contentValues
        }
    }
}
