package velrato.android.common.data

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import velrato.android.common.data.api.jsonModel.InvalidJsonModelException
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * Responsible for mapping data between different representations of data
 */
abstract class Mapper {
    // Can convert a JsonModel to an entity class
    interface JsonModelMapper<JsonModelType : JsonModel, Entity> {
        @Throws(InvalidJsonModelException::class)
        fun toEntity(jsonModel: JsonModelType): Entity
        fun toEntities(jsonModels: List<JsonModelType>): List<Entity>
    }

    // Can convert an entity class to a JsonRequestBody
    interface JsonRequestBodyMapper<JsonRequestBodyType, Entity>

    // Can convert a Cursor to an entity class
    interface CursorMapper<Entity> {
        fun fromCursor(cursor: Cursor): Entity

        /** Every row of the cursor as an entity; the cursor is closed afterwards. */
        fun fromCursorToList(cursor: Cursor): List<Entity> = velrato.android.common.data.db.MapCursorToEntitiesFunction(this).call(cursor)
    }

    // Can convert an entity class to a ContentValues
    interface ContentValuesMapper<Entity> {
        fun toContentValues(entity: Entity): ContentValues
    }

    companion object {
        /**
         * Splits on every comma with no trimming: "a,,b" gives ["a", "", "b"], and an empty string
         * gives one empty value, never an empty list.
         */
        fun splitToList(valuesString: String): List<String> {
            val values = mutableListOf<String>()
            var currentValue = ""
            for (char in valuesString.asIterable()) {
                if (char.toString() == ",") {
                    values.add(currentValue)
                    currentValue = ""
                } else {
                    currentValue += char.toString()
                }
            }
            // Add last value to list which is available in currentValue, but never supplied with a comma as it's the last value in the string
            values.add(currentValue)
            return values.toList()
        }

        /**
         * Joins the values with commas, or returns null for a null or empty list
         */
        fun joinToString(ids: List<Any>?) = if (ids.isNullOrEmpty()) null else TextUtils.join(",", ids)
    }
}
