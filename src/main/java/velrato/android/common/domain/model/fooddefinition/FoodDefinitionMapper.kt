/*
 * Converts food definitions between three forms: the API's JSON models, rows of the local database
 * (ContentValues written, Cursor read), and the request body sent back to the API. Nutrient values
 * travel as a JSON object keyed by nutrient number, both in the nutrition_values column and in the
 * API model. Meal products are kept in the entity as a JSON string, which mapJsonModel builds from
 * the API map and toRequestBody parses back. Portions from the API are handed to the injected
 * FoodPortionMapper, while cursor reads leave portions and barcodes empty. A deleted flag from
 * either source forces isAllowedToAddOrEdit to false.
 */
package velrato.android.common.domain.model.fooddefinition

import android.content.ContentValues
import android.database.Cursor

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel
import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodMealJsonModel
import velrato.android.common.domain.api.fooddefinition.jsonmodel.NutrientValueJsonModel
import velrato.android.common.domain.api.fooddefinition.requestbody.FoodDefinitionJsonRequestBody
import velrato.android.common.domain.api.foodportion.jsonmodel.FoodPortionJsonModel
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodportion.FoodPortionMapper
import velrato.android.common.domain.model.nutrient.MacroNutrient
import velrato.android.common.domain.model.nutrient.MicroNutrient
import velrato.android.common.domain.model.nutrient.NutrientValue
import velrato.android.logging.Logger

import java.util.Locale
import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the JSON model, request body, content values and cursor mappers; the content values
 * mapper is typed on Any, so its override has to cast.
 */
@StabilityInferred(parameters = 0)
class FoodDefinitionMapper @Inject constructor() : Mapper(),
    Mapper.JsonModelMapper<FoodDefinitionJsonModel, FoodDefinition>,
    Mapper.JsonRequestBodyMapper<FoodDefinitionJsonRequestBody, FoodDefinition>,
    Mapper.ContentValuesMapper<Any>,
    Mapper.CursorMapper<FoodDefinition> {

    /**
     * Set by field injection after construction. mapJsonModel reads it for portions, so it must be
     * injected before any API model is mapped, or the access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var foodPortionMapper: FoodPortionMapper

    /**
     * Maps each model through mapJsonModel in order; a single model lacking a kcal nutrient throws
     * and aborts the whole list.
     */
    override fun toEntities(jsonModels: List<FoodDefinitionJsonModel>): List<FoodDefinition> {
        return jsonModels.map { mapJsonModel(it) }
    }

    /**
     * Columns whose source is null or unset are omitted rather than written as null. An update
     * through these values leaves those columns as they are, and an insert leaves them to their
     * defaults.
     */
    fun toContentValues(foodDefinition: FoodDefinition): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("name", foodDefinition.name)
        contentValues.put("brand", foodDefinition.brand)
        contentValues.put("description", foodDefinition.description)
        contentValues.put("searchfield", foodDefinition.searchField)
        contentValues.put("image", foodDefinition.image)
        contentValues.put("kcal", foodDefinition.kcal)
        // Nutrients are stored as one JSON object keyed by nutrient number, each value as a
        // string; for example, a value 12.5 becomes "12.5" under its number, and fromCursor's
        // getDouble parses it back.
        val nutritionValuesJson = JSONObject()
        try {
            for (nutrientValue in foodDefinition.nutritionValues) {
                nutritionValuesJson.put(
                    nutrientValue.nutrient.nutrientNumber.toString(),
                    nutrientValue.value.toString()
                )
            }
        } catch (e: JSONException) {
            // On failure the nutrients put so far are still written.
            Logger.recordException(e)
        }
        contentValues.put("nutrition_values", nutritionValuesJson.toString())
        // Booleans are stored as 1 or 0.
        contentValues.put(
            "is_verified",
            if (foodDefinition.isVerified) 1 else 0
        )
        contentValues.put(
            "allowed_to_add_or_edit",
            if (foodDefinition.isAllowedToAddOrEdit) 1 else 0
        )
        contentValues.put("dirty", if (foodDefinition.isDirty) 1 else 0)
        contentValues.put("type", foodDefinition.type)
        // Stored as epoch seconds; fromCursor rebuilds it with Timestamp.fromSeconds.
        contentValues.put(
            "timestamp_edit",
            foodDefinition.timestampEdit.toEpochSeconds()
        )
        contentValues.put("image_bitmap", foodDefinition.imageBitmap)
        contentValues.put("user_id_owner", foodDefinition.userIdOwner)
        contentValues.put("club_ID", foodDefinition.clubId)
        contentValues.put("deleted", if (foodDefinition.isDeleted) 1 else 0)
        // A local id of 0 counts as unset, like null, so a new row gets its _id from the database
        // instead of 0.
        if (foodDefinition.localId != null && foodDefinition.localId != 0L) {
            contentValues.put("_id", foodDefinition.localId)
        }
        if (foodDefinition.remoteId != null) {
            contentValues.put("id", foodDefinition.remoteId)
        }
        if (foodDefinition.urlId != null) {
            contentValues.put("url_id", foodDefinition.urlId)
        }
        if (foodDefinition.groupCode != null) {
            contentValues.put("group_code", foodDefinition.groupCode)
        }
        if (foodDefinition.dbId != null) {
            contentValues.put("db_id", foodDefinition.dbId)
        }
        if (foodDefinition.mealProducts != null) {
            contentValues.put("meal_products", foodDefinition.mealProducts)
        }
        // Only true is written; a false flag puts nothing, so it does not reset an existing
        // reported column.
        if (foodDefinition.isReported) {
            contentValues.put("reported", 1)
        }

        return contentValues
    }

    /**
     * Builds an entity from the cursor's current row, so the caller positions the cursor first.
     * The !! throws if name or nutrition_values is null, and the JSONObject constructor throws if
     * the nutrition_values text is malformed.
     */
    override fun fromCursor(cursor: Cursor): FoodDefinition {
        val imageBitmapColumnIndex =
            cursor.getColumnIndex("image_bitmap")
        // getColumnIndex returns -1 when the projection lacks image_bitmap, so a query without the
        // blob yields an empty array instead of failing.
        val image = if (imageBitmapColumnIndex != -1) {
            cursor.getBlob(imageBitmapColumnIndex)
        } else {
            byteArrayOf()
        }
        // Read first because it also gates isAllowedToAddOrEdit below.
        val isDeleted = CursorHelper.getBoolean(cursor, "deleted")
        val localId = CursorHelper.getLong(cursor, "_id")
        val remoteId = CursorHelper.getString(cursor, "id")
        val name = CursorHelper.getString(cursor, "name")!!
        val imageUrl = CursorHelper.getString(cursor, "image")
        val kcal = CursorHelper.getDouble(cursor, "kcal")
        val userIdOwner = CursorHelper.getInt(cursor, "user_id_owner")
        val clubId = CursorHelper.getInt(cursor, "club_ID")

        // nutrients missing from the stored json are skipped
        val nutritionValuesJson = JSONObject(
            CursorHelper.getString(
                cursor,
                "nutrition_values"
            )!!
        )
        // Macro nutrients are added before micro ones, each in enum order, so the list order never
        // depends on the key order in the stored json.
        val nutritionValues: MutableList<NutrientValue> = mutableListOf()
        // toContentValues only writes the nutrients the entity holds, so macro or micro nutrient
        // keys absent from the stored json are left out of the list, as in mapJsonModel.
        for (macroNutrient in MacroNutrient.values()) {
            if (!nutritionValuesJson.has(macroNutrient.nutrientNumber.toString())) continue
            nutritionValues.add(
                NutrientValue(
                    nutritionValuesJson.getDouble(macroNutrient.nutrientNumber.toString()),
                    macroNutrient
                )
            )
        }
        for (microNutrient in MicroNutrient.values()) {
            if (!nutritionValuesJson.has(microNutrient.nutrientNumber.toString())) continue
            nutritionValues.add(
                NutrientValue(
                    nutritionValuesJson.getDouble(microNutrient.nutrientNumber.toString()),
                    microNutrient
                )
            )
        }

        // Barcodes and portions are not part of this row, so they start empty. For example,
        // allowed_to_add_or_edit = 1 with deleted = 1 gives isAllowedToAddOrEdit false.
        return FoodDefinition(
            localId = localId,
            remoteId = remoteId,
            name = name,
            image = imageUrl,
            kcal = kcal,
            userIdOwner = userIdOwner,
            clubId = clubId,
            nutritionValues = nutritionValues,
            isVerified = CursorHelper.getBoolean(cursor, "is_verified"),
            isAllowedToAddOrEdit = CursorHelper.getBoolean(
                cursor,
                "allowed_to_add_or_edit"
            ) && !isDeleted,
            type = CursorHelper.getInt(cursor, "type"),
            mealProducts = CursorHelper.getString(cursor, "meal_products"),
            groupCode = CursorHelper.getInt(cursor, "group_code"),
            dbId = CursorHelper.getInt(cursor, "db_id"),
            brand = CursorHelper.getString(cursor, "brand"),
            description = CursorHelper.getString(cursor, "description"),
            searchField = CursorHelper.getString(cursor, "searchfield"),
            urlId = CursorHelper.getString(cursor, "url_id"),
            barcodes = emptyList(),
            imageBitmap = image,
            isDirty = CursorHelper.getBoolean(cursor, "dirty"),
            isDeleted = isDeleted,
            timestampEdit = Timestamp.fromSeconds(
                CursorHelper.getLong(cursor, "timestamp_edit")
            ),
            portions = mutableListOf()
        )
    }

    /**
     * Builds an entity from an API model with no local id, no bitmap and isDirty false. A
     * nutrition_values map without the KCAL nutrient makes the kcal lookup below throw.
     */
    fun mapJsonModel(jsonModel: FoodDefinitionJsonModel): FoodDefinition {

        val nutritionValues: MutableList<NutrientValue> = mutableListOf()
        // Uses the same macro-then-micro order as fromCursor; a nutrient number absent from the
        // map adds nothing.
        for (macroNutrient in MacroNutrient.values()) {
            jsonModel.nutrition_values[macroNutrient.nutrientNumber.toString()]?.let {
                nutritionValues.add(
                    NutrientValue(
                        it.toDouble(),
                        macroNutrient
                    )
                )
            }
        }
        for (microNutrient in MicroNutrient.values()) {
            jsonModel.nutrition_values[microNutrient.nutrientNumber.toString()]?.let {
                nutritionValues.add(
                    NutrientValue(
                        it.toDouble(),
                        microNutrient
                    )
                )
            }
        }
        val mealJsonModels = jsonModel.meal_products
        // A null or empty map gives null mealProducts. Otherwise each meal key maps to an object
        // with portion_id, amount and weight; for example, key "k" becomes
        // {"k":{"portion_id":3,"amount":"2","weight":"150"}}, the shape toRequestBody parses back.
        val mealProducts =
            if (mealJsonModels != null && mealJsonModels.isNotEmpty()) {
                val root = JSONObject()
                try {
                    for (mealKey in mealJsonModels.keys) {
                        val foodMealJsonModel = mealJsonModels[mealKey]
                        val mealJsonObject = JSONObject()
                        // A null value under a key throws NullPointerException, which the
                        // JSONException catch does not take.
                        mealJsonObject.put(
                            "portion_id",
                            foodMealJsonModel!!.portion_id
                        )
                        mealJsonObject.put(
                            "amount",
                            foodMealJsonModel.amount
                        )
                        mealJsonObject.put(
                            "weight",
                            foodMealJsonModel.weight
                        )
                        root.put(mealKey, mealJsonObject)
                    }
                } catch (e: JSONException) {
                    // Meals put before the failure are kept in root.
                    Logger.recordException(e)
                }
                root
            } else {
                null
            }

        // Each barcode string is wrapped with the fixed arguments 0L and false.
        val barcodes = jsonModel.barcodes.map { barcode -> FoodBarcode(barcode, 0L, false) }

        val portionModels = mutableListOf<FoodPortionJsonModel>()
        // The map key is the portion id. It is parsed with toInt and written into the portion
        // model itself, so a non-numeric key throws NumberFormatException.
        jsonModel.portions?.forEach {
            val id = it.key
            val portion = it.value
            portion.id = id.toInt()
            portionModels.add(portion)
        }
        // A null portions map gives an empty list without calling the portion mapper.
        val portions = if (jsonModel.portions != null) {
            foodPortionMapper.toEntities(portionModels)
        } else {
            emptyList()
        }

        // kcal is copied from the KCAL nutrient value. Only deleted == 1 marks the entity deleted
        // and blocks adding or editing; any other value counts as not deleted.
        return FoodDefinition(
            localId = null,
            name = jsonModel.name,
            image = jsonModel.image,
            kcal = nutritionValues.firstOrNull { it.nutrient == MacroNutrient.KCAL }!!.value,
            remoteId = jsonModel.id,
            userIdOwner = jsonModel.user_id_owner,
            clubId = jsonModel.club_id,
            nutritionValues = nutritionValues,
            isVerified = jsonModel.is_verified,
            isAllowedToAddOrEdit = jsonModel.allowed_to_add_or_edit && !(jsonModel.deleted == 1),
            type = jsonModel.type,
            mealProducts = mealProducts?.toString(),
            groupCode = jsonModel.group_code,
            dbId = jsonModel.db_id,
            brand = jsonModel.brand,
            description = jsonModel.description,
            searchField = jsonModel.searchfield,
            urlId = jsonModel.url_id,
            barcodes = barcodes,
            imageBitmap = null,
            isDirty = false,
            timestampEdit = Timestamp.fromSeconds(jsonModel.timestamp_edit),
            isDeleted = (jsonModel.deleted == 1),
            portions = portions.toMutableList()
        )
    }

    /**
     * Casts to FoodDefinition; any other type throws ClassCastException.
     */
    override fun toContentValues(entity: Any): ContentValues {
        return toContentValues(entity as FoodDefinition)
    }

    override fun toEntity(model: FoodDefinitionJsonModel): FoodDefinition {
        return mapJsonModel(model as FoodDefinitionJsonModel)
    }

    /**
     * The body the API takes for a put; nutrients go under their nutrient numbers and the meal
     * products string (as written by mapJsonModel) back into its map.
     */
    fun toRequestBody(foodDefinition: FoodDefinition): FoodDefinitionJsonRequestBody {
        // If two values share a nutrient number, associate keeps the last one; numbers with no
        // value give null arguments.
        val values = foodDefinition.nutritionValues.associate { it.nutrient.nutrientNumber to it.value }
        // The arguments are positional, so their order must match the NutrientValueJsonModel
        // constructor.
        val nutrients = NutrientValueJsonModel(
            values[203], values[204], values[205], values[208], values[221], values[268], values[269],
            values[291], values[301], values[303], values[304], values[305], values[306], values[307],
            values[309], values[312], values[317], values[319], values[323], values[328], values[401],
            values[404], values[405], values[415], values[418], values[431], values[601], values[606],
            values[645]
        )
        // Parses the string built by mapJsonModel back into a map. A missing portion_id becomes 0
        // and a missing amount or weight an empty string, while malformed text throws
        // JSONException from here.
        val mealProducts = foodDefinition.mealProducts?.let {
            val root = JSONObject(it)
            root.keys().asSequence().associateWith { key ->
                val meal = root.getJSONObject(key)
                FoodMealJsonModel(meal.optInt("portion_id"), meal.optString("amount"), meal.optString("weight"))
            }
        }
        // The language is the code of the device's default locale, for example "en", not a value
        // stored on the entity.
        return FoodDefinitionJsonRequestBody(
            foodDefinition.name, foodDefinition.brand, foodDefinition.searchField, foodDefinition.image,
            foodDefinition.type, Locale.getDefault().language, foodDefinition.description,
            foodDefinition.groupCode, nutrients, mealProducts
        )
    }
}
