/*
 * Converts food instance records between three forms: parsed API JSON models, database cursor
 * rows, and ContentValues used to write rows. The instance methods cast their generic arguments to
 * the concrete types and delegate to the companion functions, so the companion holds the real
 * mapping. JSON input carries only server-side ids, so fromJsonModel leaves the local ids at 0.
 * toContentValues then omits them, which lets storage fill or keep them. fromCursor and
 * toContentValues use the same literal column names, so renaming a column means changing both.
 */
package velrato.android.common.domain.model.foodinstance

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.foodinstance.jsonmodel.FoodInstanceJsonModel
import velrato.android.common.domain.api.foodinstance.requestbody.FoodInstanceJsonRequestBody
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.extensions.putPositiveLong
import java.util.UUID
import javax.inject.Inject

/**
 * Mapper to convert API food instance data into our local velrato.android.common.domain.model.foodinstance.FoodInstance data model.
 */
class FoodInstanceMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<JsonModel, FoodInstance>, Mapper.JsonRequestBodyMapper<FoodInstanceJsonRequestBody, FoodInstance>, Mapper.ContentValuesMapper<Any>, Mapper.CursorMapper<FoodInstance> {

    /**
     * Every element must be a FoodInstanceJsonModel, because any other JsonModel subtype throws
     * ClassCastException at the cast. An empty list gives an empty list.
     */
    override fun toEntities(jsonModels: List<JsonModel>): MutableList<FoodInstance> {
        val foodInstances = ArrayList<FoodInstance>(jsonModels.size)
        for (jsonModel in jsonModels) {
            foodInstances.add(fromJsonModel(jsonModel as FoodInstanceJsonModel))
        }
        return foodInstances
    }

    /**
     * Reads the row the cursor is currently positioned on. date and timestamp_edit hold epoch
     * seconds, which toContentValues also writes. local_portion_id is read as an Int and widened
     * to Long.
     */
    override fun fromCursor(cursor: Cursor): FoodInstance {
        return FoodInstance(
                id = CursorHelper.getLong(cursor, "_id"),
                instId = CursorHelper.getLong(cursor, "inst_id"),
                foodId = CursorHelper.getString(cursor, "food_id"),
                localFoodId = CursorHelper.getLong(cursor, "local_food_id"),
                date = Timestamp.Factory.fromSeconds(CursorHelper.getLong(cursor, "date")),
                timestampEdit = Timestamp.Factory.fromSeconds(CursorHelper.getLong(cursor, "timestamp_edit")),
                portionId = CursorHelper.getInt(cursor, "portion_id"),
                localPortionId = CursorHelper.getInt(cursor, "local_portion_id").toLong(),
                amount = CursorHelper.getDouble(cursor, "amount"),
                eaten = CursorHelper.getBoolean(cursor, "eaten"),
                eatTime = CursorHelper.getLong(cursor, "eattime"),
                weight = CursorHelper.getDouble(cursor, "weight"),
                deleted = CursorHelper.getBoolean(cursor, "deleted"),
                dirty = CursorHelper.getBoolean(cursor, "dirty"),
                clientId = CursorHelper.getString(cursor, "client_id"))
    }

    override fun toEntity(jsonModel: JsonModel): FoodInstance {
        return fromJsonModel(jsonModel as FoodInstanceJsonModel)
    }

    override fun toContentValues(entity: Any): ContentValues {
        return Companion.toContentValues(entity as FoodInstance)
    }

    companion object {

        /**
         * The result has id, localFoodId and localPortionId set to 0 and dirty set to false. eaten
         * and deleted are true only when the JSON integer is exactly 1, so 1 gives true while 0 or
         * 2 give false.
         */
        fun fromJsonModel(jsonModel: FoodInstanceJsonModel): FoodInstance {
            return FoodInstance(
                    id = 0L,
                    instId = jsonModel.instId.toLong(),
                    foodId = jsonModel.foodId,
                    localFoodId = 0L,
                    date = Timestamp.Factory.fromSeconds(jsonModel.date),
                    timestampEdit = Timestamp.Factory.fromSeconds(jsonModel.timestampEdit),
                    portionId = jsonModel.portionId,
                    localPortionId = 0L,
                    amount = jsonModel.amount,
                    eaten = jsonModel.eaten == 1,
                    eatTime = jsonModel.eatTime.toLong(),
                    weight = jsonModel.weight,
                    deleted = jsonModel.deleted == 1,
                    dirty = false,
                    clientId = jsonModel.clientId)
        }

        /**
         * Columns for unset ids are left out rather than written as zero. On an update those
         * columns keep their stored values. For example, an instance built by fromJsonModel with
         * id 0 and localFoodId 0 produces no _id and no local_food_id entry. inst_id is written
         * only when positive.
         */
        fun toContentValues(foodInstance: FoodInstance): ContentValues {
            val values = ContentValues()

            val id = foodInstance.id
            if (id != 0L) {
                values.put("_id", id)
            }

            if (foodInstance.instId > 0) {
                values.put("inst_id", foodInstance.instId)
            }

            val foodId = foodInstance.foodId
            if (foodId != null) {
                values.put("food_id", foodId)
            }

            if (foodInstance.localFoodId != 0L) {
                values.put("local_food_id", foodInstance.localFoodId)
            }

            // Put the portionId.
            val portionId = foodInstance.portionId

            // If there is no portion associated store it as NULL in the database.
            if (portionId == FoodPortion.NO_PORTION_ID) {
                // An explicit NULL is put here rather than leaving the key out, so an update also
                // clears a portion link stored earlier.
                values.putNull("local_portion_id")
            } else {
                values.putPositiveLong("local_portion_id", foodInstance.localPortionId)
            }

            values.putPositiveLong("portion_id", portionId.toLong())

            values.put("weight", foodInstance.weight)
            values.put("amount", foodInstance.amount)
            // dirty and deleted are stored as 1 or 0 and eaten as a Boolean. fromCursor reads all
            // three back with CursorHelper.getBoolean.
            values.put("dirty", if (foodInstance.dirty) 1 else 0)
            values.put("eaten", foodInstance.eaten)
            values.put("eattime", foodInstance.eatTime)
            values.put("deleted", if (foodInstance.deleted) 1 else 0)
            // Timestamps go back to epoch seconds, which fromCursor turns into Timestamp values
            // again with fromSeconds.
            values.put("date", foodInstance.date.toEpochSeconds())
            values.put("timestamp_edit", foodInstance.timestampEdit.toEpochSeconds())

            val clientId = foodInstance.clientId
            // A null or empty clientId gets a new random UUID on every call. Mapping the same
            // blank-id instance twice therefore yields two different client_id values.
            values.put("client_id", if (TextUtils.isEmpty(clientId)) UUID.randomUUID().toString() else clientId)

            return values
        }

    }
}
