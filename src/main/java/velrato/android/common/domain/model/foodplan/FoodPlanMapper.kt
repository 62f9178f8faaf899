/*
 * Converts food plan records between API JSON models, database cursor rows and ContentValues,
 * using the column names in FoodPlanTable. Neither the JSON nor the cursor path stores a full
 * Diet. Both rebuild it through Diet.loadDiet from the diet id, so each mapping reads and parses
 * the bundled diet resource. The weight unit is also not taken from the data. It is chosen from
 * the shared preference profile.weight_uses_metric at the moment of mapping. Because
 * toContentValues writes only the weight amount, a stored plan reads back in whatever unit the
 * preference names at read time. The instance methods cast their generic arguments and delegate to
 * the companion.
 */
package velrato.android.common.domain.model.foodplan

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.api.foodplan.jsonmodel.FoodPlanJsonModel
import velrato.android.common.domain.api.foodplan.requestbody.FoodPlanJsonRequestBody
import velrato.android.common.domain.db.foodplan.FoodPlanTable
import javax.inject.Inject

/**
 * Mapper to convert API food plan data into our local velrato.android.common.domain.model.foodplan.FoodPlan data model.
 */
class FoodPlanMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<JsonModel, FoodPlan>, Mapper.JsonRequestBodyMapper<FoodPlanJsonRequestBody, FoodPlan>, Mapper.ContentValuesMapper<Any>, Mapper.CursorMapper<FoodPlan> {

    /**
     * Each element must be a FoodPlanJsonModel, or the cast throws ClassCastException. An empty
     * list gives an empty list.
     */
    override fun toEntities(jsonModels: List<JsonModel>): MutableList<FoodPlan> {
        val foodPlans = ArrayList<FoodPlan>(jsonModels.size)
        for (jsonModel in jsonModels) {
            foodPlans.add(fromJsonModel(jsonModel as FoodPlanJsonModel))
        }
        return foodPlans
    }

    /**
     * The unit comes from the preference, which defaults to true, so a missing preference means
     * KG. For example, a stored weight of 80.0 reads as 80 KG when the preference is true or
     * absent, and as 80 LBS when it is false.
     */
    override fun fromCursor(cursor: Cursor): FoodPlan {
        var weightUnit = WeightUnit.LBS

        val userAmountUnit = VelratoAppBase.prefs.sharedPreferences.getBoolean("profile.weight_uses_metric", true)
        if (userAmountUnit) {
            weightUnit = WeightUnit.KG
        }

        // Start, end, created and edited times are read as Int seconds and widened to Long. Both
        // !! operators throw NullPointerException when the diet id column is null or loadDiet
        // returns null. That aborts the whole row rather than giving a plan without a diet.
        return FoodPlan(
                localId = CursorHelper.getLong(cursor, FoodPlanTable.localIdColumn),
                id = CursorHelper.getLong(cursor, FoodPlanTable.idColumn),
                userId = CursorHelper.getInt(cursor, FoodPlanTable.userIdColumn),
                diet = Diet.loadDiet(CursorHelper.getString(cursor, FoodPlanTable.dietIdColumn)!!)!!,
                weight = Weight(CursorHelper.getFloat(cursor, FoodPlanTable.prefWeightColumn), weightUnit),
                calories = CursorHelper.getInt(cursor, FoodPlanTable.caloriesColumn),
                protein = CursorHelper.getInt(cursor, FoodPlanTable.proteinColumn),
                fats = CursorHelper.getInt(cursor, FoodPlanTable.fatsColumn),
                carbs = CursorHelper.getInt(cursor, FoodPlanTable.carbsColumn),
                dailyNeed = CursorHelper.getInt(cursor, FoodPlanTable.dailyNeedColumn),
                startDate = Timestamp.Factory.fromSeconds(CursorHelper.getInt(cursor, FoodPlanTable.startDateColumn).toLong()),
                endDate = Timestamp.Factory.fromSeconds(CursorHelper.getInt(cursor, FoodPlanTable.endDateColumn).toLong()),
                workHours = CursorHelper.getInt(cursor, FoodPlanTable.workHoursColumn),
                workDays = CursorHelper.getInt(cursor, FoodPlanTable.workDaysColumn),
                sleepTime = CursorHelper.getInt(cursor, FoodPlanTable.sleepTimeColumn),
                activeType = CursorHelper.getInt(cursor, FoodPlanTable.activeTypeColumn),
                workType = CursorHelper.getInt(cursor, FoodPlanTable.workTypeColumn),
                isDirty = CursorHelper.getBoolean(cursor, FoodPlanTable.dirtyColumn),
                timestampCreated = Timestamp.Factory.fromSeconds(CursorHelper.getInt(cursor, FoodPlanTable.timestampCreatedColumn).toLong()),
                timestampEdit = Timestamp.Factory.fromSeconds(CursorHelper.getInt(cursor, FoodPlanTable.timestampEditColumn).toLong())
        )
    }

    override fun toEntity(jsonModel: JsonModel): FoodPlan {
        return fromJsonModel(jsonModel as FoodPlanJsonModel)
    }

    override fun toContentValues(entity: Any): ContentValues {
        return Companion.toContentValues(entity as FoodPlan)
    }

    companion object {

        /**
         * localId is null because the plan has not been stored yet, and isDirty is false. Missing
         * protein, fats or carbs become 0. If loadDiet returns null for diet_id, the !! throws
         * NullPointerException.
         */
        fun fromJsonModel(jsonModel: FoodPlanJsonModel): FoodPlan {
            val id = jsonModel.id
            val accountId = jsonModel.user_id
            val diet = Diet.loadDiet(jsonModel.diet_id)!!
            // Uses the same preference rule as fromCursor: KG unless profile.weight_uses_metric is
            // explicitly false.
            val weight = Weight(
                    jsonModel.pref_weight,
                    if (VelratoAppBase.prefs.sharedPreferences.getBoolean("profile.weight_uses_metric", true))
                        WeightUnit.KG
                    else
                        WeightUnit.LBS)
            val calories = jsonModel.calories
            val protein = jsonModel.protein ?: 0
            val fats = jsonModel.fats ?: 0
            val carbs = jsonModel.carbs ?: 0
            val dailyNeed = jsonModel.daily_need
            val startDate = Timestamp.Factory.fromSeconds(jsonModel.start_date)
            val endDate = Timestamp.Factory.fromSeconds(jsonModel.end_date)
            val workHours = jsonModel.workhours
            val workDays = jsonModel.workdays
            val sleepTime = jsonModel.sleeptime
            val activeType = jsonModel.active_type
            val workType = jsonModel.work_type
            val timestampCreated = Timestamp.Factory.fromSeconds(jsonModel.timestamp_created)
            val timestampEdit = Timestamp.Factory.fromSeconds(jsonModel.timestamp_edit)

            return FoodPlan(
                    localId = null,
                    id = id,
                    userId = accountId,
                    diet = diet,
                    weight = weight,
                    calories = calories,
                    protein = protein,
                    fats = fats,
                    carbs = carbs,
                    dailyNeed = dailyNeed,
                    startDate = startDate,
                    endDate = endDate,
                    workHours = workHours,
                    workDays = workDays,
                    sleepTime = sleepTime,
                    activeType = activeType,
                    workType = workType,
                    isDirty = false,
                    timestampCreated = timestampCreated,
                    timestampEdit = timestampEdit)
        }

        /**
         * Writes every column unconditionally, including id, but not localId, so a row is keyed
         * locally by whatever storage assigns. Only the diet id of the Diet is kept. fromCursor
         * loads the Diet again from that id. Dates go out as epoch seconds and dirty as 1 or 0,
         * which match what fromCursor reads.
         */
        fun toContentValues(foodPlan: FoodPlan): ContentValues {
            val values = ContentValues()
            values.put(FoodPlanTable.idColumn, foodPlan.id)
            values.put(FoodPlanTable.dietIdColumn, foodPlan.diet.dietId)
            values.put(FoodPlanTable.userIdColumn, foodPlan.userId)
            // Only the amount is stored and the unit is dropped. A plan saved while the preference
            // says KG and read after it is switched to LBS keeps the same number under the other
            // unit.
            values.put(FoodPlanTable.prefWeightColumn, foodPlan.weight.amount)
            values.put(FoodPlanTable.caloriesColumn, foodPlan.calories)
            values.put(FoodPlanTable.proteinColumn, foodPlan.protein)
            values.put(FoodPlanTable.fatsColumn, foodPlan.fats)
            values.put(FoodPlanTable.carbsColumn, foodPlan.carbs)
            values.put(FoodPlanTable.dailyNeedColumn, foodPlan.dailyNeed)
            values.put(FoodPlanTable.startDateColumn, foodPlan.startDate.toEpochSeconds())
            values.put(FoodPlanTable.endDateColumn, foodPlan.endDate.toEpochSeconds())
            values.put(FoodPlanTable.workDaysColumn, foodPlan.workDays)
            values.put(FoodPlanTable.workHoursColumn, foodPlan.workHours)
            values.put(FoodPlanTable.sleepTimeColumn, foodPlan.sleepTime)
            values.put(FoodPlanTable.activeTypeColumn, foodPlan.activeType)
            values.put(FoodPlanTable.workTypeColumn, foodPlan.workType)
            values.put(FoodPlanTable.dirtyColumn, if (foodPlan.isDirty) 1 else 0)
            values.put(FoodPlanTable.timestampCreatedColumn, foodPlan.timestampCreated.toEpochSeconds())
            values.put(FoodPlanTable.timestampEditColumn, foodPlan.timestampEdit.toEpochSeconds())
            return values
        }

    }

}
