/*
 * Converts FoodDefinitionJsonModel objects to and from a JSON object with twenty named properties,
 * using Moshi. Reading walks the object once. Each name is dispatched by its index in options to a
 * delegate adapter, and the matching bit of a mask is cleared. Writing emits every property in the
 * same fixed order. The mask decides whether the model is built by a plain constructor call or
 * through a constructor found by reflection that also takes the mask; that constructor is cached
 * in constructorRef after the first lookup. The delegate adapters are obtained once from the Moshi
 * instance and shared by both directions.
 */
package velrato.android.common.domain.api.fooddefinition.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.foodportion.jsonmodel.FoodPortionJsonModel
import java.lang.reflect.Constructor

class FoodDefinitionJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<FoodDefinitionJsonModel>() {
    /**
     * The index of each name here is both the selectName result dispatched in fromJson and the
     * mask bit that branch clears, so id is bit 0 and description is bit 19. Reordering these
     * names requires renumbering the when branches and their masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url_id", "name", "image", "searchfield", "nutrition_values", "deleted", "timestamp_edit", "type", "allowed_to_add_or_edit", "is_verified", "group_code", "meal_products", "barcodes", "portions", "user_id_owner", "club_id", "db_id", "brand", "description")

    /**
     * Shared by id, url_id and name, whose null results are rejected in fromJson. stringAdapter
     * below has the same String type and serves the properties that may be null.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * MutableMap::class.java resolves to java.util.Map, and javaObjectType makes the values boxed
     * Float, matching the Map<String, Float> property.
     */
    private val nutritionValuesAdapter: JsonAdapter<Map<String, Float>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Float::class.javaObjectType), emptySet(), "nutrition_values")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deleted")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "allowed_to_add_or_edit")

    /**
     * Boxed Integer type, so a JSON null can come back as null for group_code and db_id instead of
     * hitting the non-null checks used with intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "group_code")

    private val mealProductsAdapter: JsonAdapter<Map<String, FoodMealJsonModel>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, FoodMealJsonModel::class.java), emptySet(), "meal_products")

    private val barcodesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "barcodes")

    private val portionsAdapter: JsonAdapter<Map<String, FoodPortionJsonModel>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, FoodPortionJsonModel::class.java), emptySet(), "portions")

    /**
     * Lazily found default-argument constructor. It is volatile so other threads see the stored
     * reference; a race only repeats the lookup and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FoodDefinitionJsonModel>? = null

    override fun fromJson(reader: JsonReader): FoodDefinitionJsonModel {
        // All 32 bits start set and each property read clears its own bit, so after the loop any
        // set bit among the low 20 marks a property absent from the JSON.
        var mask = -1
        var id: String? = null
        var url_id: String? = null
        var name: String? = null
        var image: String? = null
        var searchfield: String? = null
        var nutrition_values: Map<String, Float>? = null
        // Primitive properties start at 0 or false. If their bit stays set, the default-argument
        // constructor ignores these placeholders and applies its defaults instead.
        var deleted = 0
        var timestamp_edit = 0
        var type = 0
        var allowed_to_add_or_edit = false
        var is_verified = false
        var group_code: Int? = null
        var meal_products: Map<String, FoodMealJsonModel>? = null
        var barcodes: List<String>? = null
        var portions: Map<String, FoodPortionJsonModel>? = null
        var user_id_owner = 0
        var club_id = 0
        var db_id: Int? = null
        var brand: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next name against the prepared options and returns -1 for any
            // name not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their whole value, so extra fields
                    // neither fail the read nor touch the mask.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws via
                    // Util.unexpectedNull. A repeated name simply overwrites the earlier value,
                    // and clearing its bit again changes nothing.
                    id = idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    // 0xFFFFFFFE clears bit 0. Each later branch clears bit n for option n; for
                    // example, 0xFFFFFFDF clears bit 5 for nutrition_values.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    url_id = idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url_id", "url_id", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    name = idAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // No null check here: image, searchfield, group_code, db_id, brand and
                    // description accept JSON null and still count as present.
                    image = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    searchfield = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    nutrition_values = nutritionValuesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nutrition_values", "nutrition_values", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    deleted = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    timestamp_edit = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    type = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    allowed_to_add_or_edit = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allowed_to_add_or_edit",
                                    "allowed_to_add_or_edit", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    is_verified = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("is_verified", "is_verified", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    group_code = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    meal_products = mealProductsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("meal_products", "meal_products", reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    barcodes = barcodesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("barcodes", "barcodes", reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }
                14 -> {
                    portions = portionsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("portions", "portions", reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }
                15 -> {
                    user_id_owner = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("user_id_owner", "user_id_owner", reader)
                    mask = mask and 0xFFFF7FFF.toInt()
                }
                16 -> {
                    club_id = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("club_id", "club_id", reader)
                    mask = mask and 0xFFFEFFFF.toInt()
                }
                17 -> {
                    db_id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFDFFFF.toInt()
                }
                18 -> {
                    brand = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFBFFFF.toInt()
                }
                19 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFF7FFFF.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 to 19 are all cleared, meaning every property appeared, so the !!
        // assertions hold and the direct constructor is used. Example: JSON lacking only brand
        // (bit 18) leaves mask 0xFFF40000, which fails this test and takes the reflective path.
        if (mask == 0xFFF00000.toInt()) {
            return FoodDefinitionJsonModel(id!!, url_id!!, name!!, image, searchfield, nutrition_values!!, deleted, timestamp_edit,
                    type, allowed_to_add_or_edit, is_verified, group_code, meal_products!!, barcodes!!, portions!!, user_id_owner,
                    club_id, db_id, brand, description)
        } else {
            val localConstructor = constructorRef
            val localConstructorOrNull = if (localConstructor == null) {
                // The parameter list mirrors the twenty properties in option order, followed by an
                // int for the mask and the marker type of Kotlin's default-argument constructor.
                // Nullable Int parameters use Integer::class.java and non-null ones use
                // Integer.TYPE.
                val constructor = FoodDefinitionJsonModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Map::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                        java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, Integer::class.java, Map::class.java,
                        List::class.java, Map::class.java, Integer.TYPE, Integer.TYPE, Integer::class.java,
                        String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else localConstructor
            // Passes the mask and a null marker. The constructor substitutes declared defaults for
            // each parameter whose bit is still set and uses the read value otherwise.
            return localConstructorOrNull.newInstance(id, url_id, name, image, searchfield, nutrition_values, deleted, timestamp_edit,
                    type, allowed_to_add_or_edit, is_verified, group_code, meal_products, barcodes, portions, user_id_owner,
                    club_id, db_id, brand, description, mask, null)
        }
    }

    /**
     * A null model is rejected here; nullSafe() on this adapter is the route for writing nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: FoodDefinitionJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in option order, including null ones. Whether a null
        // name/value pair appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)

        writer.name("url_id")
        idAdapter.toJson(writer, value_.url_id)

        writer.name("name")
        idAdapter.toJson(writer, value_.name)

        writer.name("image")
        stringAdapter.toJson(writer, value_.image)

        writer.name("searchfield")
        stringAdapter.toJson(writer, value_.searchfield)

        writer.name("nutrition_values")
        nutritionValuesAdapter.toJson(writer, value_.nutrition_values)

        writer.name("deleted")
        intAdapter.toJson(writer, value_.deleted)

        writer.name("timestamp_edit")
        intAdapter.toJson(writer, value_.timestamp_edit)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.name("allowed_to_add_or_edit")
        booleanAdapter.toJson(writer, value_.allowed_to_add_or_edit)

        writer.name("is_verified")
        booleanAdapter.toJson(writer, value_.is_verified)

        writer.name("group_code")
        nullableIntAdapter.toJson(writer, value_.group_code)

        writer.name("meal_products")
        mealProductsAdapter.toJson(writer, value_.meal_products)

        writer.name("barcodes")
        barcodesAdapter.toJson(writer, value_.barcodes)

        writer.name("portions")
        portionsAdapter.toJson(writer, value_.portions)

        writer.name("user_id_owner")
        intAdapter.toJson(writer, value_.user_id_owner)

        writer.name("club_id")
        intAdapter.toJson(writer, value_.club_id)

        writer.name("db_id")
        nullableIntAdapter.toJson(writer, value_.db_id)

        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.endObject()
    }

    /**
     * Fixed label naming the model type, with capacity 45 preallocated for the builder.
     */
    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("FoodDefinitionJsonModel")
            append(')')
        }
    }
}
