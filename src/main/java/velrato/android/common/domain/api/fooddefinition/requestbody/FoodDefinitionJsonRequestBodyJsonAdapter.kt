/*
 * Reads and writes FoodDefinitionJsonRequestBody as a JSON object whose keys match its property
 * names. Reading collects each known key into a local and skips the others, then builds the object
 * once endObject has been reached. name, type, language and nutrition_values must be present and
 * non-null, while the other six may be absent or null. Nested values are handed on:
 * nutrition_values to Moshi's adapter for NutrientValueJsonModel and meal_products to a map
 * adapter. Writing always emits all ten keys in a fixed order.
 */
package velrato.android.common.domain.api.fooddefinition.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodMealJsonModel
import velrato.android.common.domain.api.fooddefinition.jsonmodel.NutrientValueJsonModel

class FoodDefinitionJsonRequestBodyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FoodDefinitionJsonRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "brand",
            "searchfield", "image", "type", "language", "description", "group_code",
            "nutrition_values", "meal_products")

    /**
     * Non-null String adapter shared by the required name and language keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Shared by the four optional text keys: brand, searchfield, image and description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "brand")

    /**
     * Int::class.java is the primitive int, used for the required type key; group_code uses the
     * boxed type below so it can be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "group_code")

    private val nutritionValueAdapter: JsonAdapter<NutrientValueJsonModel> =
            moshi.adapter(NutrientValueJsonModel::class.java, emptySet(), "nutrition_values")

    /**
     * Reads meal_products as a JSON object whose string keys map to FoodMealJsonModel values; the
     * whole map may be null or absent.
     */
    private val mealProductsAdapter: JsonAdapter<Map<String, FoodMealJsonModel>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    FoodMealJsonModel::class.java), emptySet(), "meal_products")

    override fun fromJson(reader: JsonReader): FoodDefinitionJsonRequestBody {
        // Every local starts as null, required fields included, so after the loop null means the
        // key never appeared.
        var name: String? = null
        var brand: String? = null
        var searchfield: String? = null
        var image: String? = null
        var type: Int? = null
        var language: String? = null
        var description: String? = null
        var groupCode: Int? = null
        var nutritionValues: NutrientValueJsonModel? = null
        var mealProducts: Map<String, FoodMealJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here, at that key, while a
                    // missing key fails later through missingProperty; both end the read with an
                    // exception.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                1 -> {
                    // For optional keys, absent and explicit null both leave null, since the
                    // constructor has no defaults that could tell them apart.
                    brand = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    searchfield = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                5 -> {
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
                            "language", reader)
                }
                6 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    groupCode = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    // The nested object is parsed in full here, so its own rules about missing
                    // nutrient keys apply inside that adapter.
                    nutritionValues = nutritionValueAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("nutrition_values", "nutrition_values", reader)
                }
                9 -> {
                    mealProducts = mealProductsAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Named arguments are evaluated in the order written, so when several required keys are
        // absent the error names name first, then type, then language, then nutrition_values.
        val result = FoodDefinitionJsonRequestBody(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                language = language ?: throw Util.missingProperty("language", "language", reader),
                brand = brand,
                searchfield = searchfield,
                image = image,
                description = description,
                group_code = groupCode,
                nutrition_values = nutritionValues ?: throw Util.missingProperty(
                        "nutrition_values", "nutrition_values", reader),
                meal_products = mealProducts
        )

        return result
    }

    /**
     * Null input throws instead of producing JSON null; wrap the adapter with nullSafe() to handle
     * nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: FoodDefinitionJsonRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional keys are written even when null, and the writer's serializeNulls setting
        // decides whether they appear as JSON null or are dropped.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("searchfield")
        nullableStringAdapter.toJson(writer, value_.searchfield)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("group_code")
        nullableIntAdapter.toJson(writer, value_.group_code)
        writer.name("nutrition_values")
        nutritionValueAdapter.toJson(writer, value_.nutrition_values)
        writer.name("meal_products")
        mealProductsAdapter.toJson(writer, value_.meal_products)
        writer.endObject()
    }

    /**
     * The capacity of 51 is the exact length of the label: 21 characters for the prefix, 29 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("FoodDefinitionJsonRequestBody").append(')')
    }
}
