/*
 * Converts food portions between the API JSON model, database cursor rows and ContentValues for
 * writes. JSON input comes in through toEntity and toEntities, which both go to fromJsonModel, so
 * every portion built from JSON starts with dirty false. Database reads go through fromCursor, and
 * toFoodPortionList runs it over each row of a cursor. Writes use the companion's toContentValues,
 * which the interface override reaches by casting its argument. An id of 0 on the entity means
 * "not set" and is written as null.
 */
package velrato.android.common.domain.model.foodportion

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import android.text.format.DateUtils
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.foodportion.jsonmodel.FoodPortionJsonModel
import velrato.android.common.domain.api.foodportion.requestbody.FoodPortionJsonRequestBody
import javax.inject.Inject

class FoodPortionMapper @Inject constructor() : Mapper.JsonModelMapper<JsonModel, FoodPortion>, Mapper.JsonRequestBodyMapper<FoodPortionJsonRequestBody, FoodPortion>, Mapper.ContentValuesMapper<Any>, Mapper.CursorMapper<FoodPortion> {

    override fun toEntities(jsonModels: List<JsonModel>): List<FoodPortion> {
        // Each element must be a FoodPortionJsonModel; any other JsonModel fails the cast with a
        // ClassCastException.
        return jsonModels.map { fromJsonModel(it as FoodPortionJsonModel) }
    }

    override fun fromCursor(cursor: Cursor): FoodPortion {
        val name = cursor.getString(cursor.getColumnIndex("portion_name"))
        val weight = cursor.getInt(cursor.getColumnIndex("portion_weight"))
        val amount = cursor.getDouble(cursor.getColumnIndex("portion_amount"))
        val unit = cursor.getString(cursor.getColumnIndex("portion_unit"))
        // Default flag, server id, food link and row id are optional: a missing column (index -1)
        // gives false or 0 instead of a read, while name, weight, amount and unit are read without
        // that check.
        val defaultId = cursor.getColumnIndex("portion_default")
        val portionId = cursor.getColumnIndex("portion_id")
        val foodId = cursor.getColumnIndex("local_food_id")
        val rowId = cursor.getColumnIndex(BaseColumns._ID)
        val isDefault = if (defaultId != -1) cursor.getInt(defaultId) == 1 else false
        val id: Int = if (portionId != -1) cursor.getInt(portionId) else 0
        val localFoodId = if (foodId != -1) cursor.getInt(foodId).toLong() else 0L
        val rowIdValue = if (rowId != -1) cursor.getInt(rowId).toLong() else 0L
        val dirty = CursorHelper.getBoolean(cursor, "dirty")
        val portion = FoodPortion(id, name, weight, amount, unit, isDefault, dirty)
        portion.localFoodId = localFoodId
        portion.localId = rowIdValue
        return portion;
    }

    /** Every row of the cursor as a portion; the cursor is closed afterwards. */
    fun toFoodPortionList(cursor: Cursor): List<FoodPortion> = cursor.use {
        // The list is sized from the row count up front, and moveToNext reads from the cursor's
        // current position onward.
        val portions = ArrayList<FoodPortion>(it.count)
        while (it.moveToNext()) {
            portions.add(fromCursor(it))
        }
        portions
    }

    override fun toEntity(jsonModel: JsonModel): FoodPortion {
        return fromJsonModel(jsonModel as FoodPortionJsonModel)
    }

    override fun toContentValues(entity: Any): ContentValues {
        return Companion.toContentValues(entity as FoodPortion)
    }

    companion object {
        fun toContentValues(foodPortion: FoodPortion): ContentValues {
            val values = ContentValues()
            // A portion id of 0, the same value as GRAM_PORTION_ID, is stored as null; a portion
            // with id 0 and localId 0 therefore writes null to both portion_id and _ID.
            values.put("portion_id", if (foodPortion.portionId == 0) null else foodPortion.portionId)
            values.put("portion_name", foodPortion.name)
            values.put("portion_weight", foodPortion.weight)
            values.put("portion_amount", foodPortion.amount)
            values.put("portion_unit", foodPortion.unit)
            values.put("portion_default", foodPortion.isDefault)
            values.put(BaseColumns._ID, if (foodPortion.localId == 0.toLong()) null else foodPortion.localId)
            values.put("local_food_id", foodPortion.localFoodId)
            // The edit time is stored in whole seconds, taken when the values are built rather
            // than when they are written.
            values.put("timestamp_edit", System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS)
            values.put("dirty", if (foodPortion.dirty) 1 else 0)
            return values
        }

        /**
         * A missing JSON name becomes an empty string, and localFoodId and localId stay at 0.
         */
        fun fromJsonModel(jsonModel: FoodPortionJsonModel): FoodPortion {
            return FoodPortion(
                    jsonModel.id,
                    jsonModel.name ?: "",
                    jsonModel.weight,
                    jsonModel.amount,
                    jsonModel.unit,
                    jsonModel.default,
                    false)
        }
    }
}
