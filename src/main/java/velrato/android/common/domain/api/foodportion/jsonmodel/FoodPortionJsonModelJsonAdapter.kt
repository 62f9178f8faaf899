/*
 * Reads and writes FoodPortionJsonModel as a JSON object with the keys id, name, weight, amount,
 * unit and default, using Moshi adapters created once in the constructor. fromJson records in a
 * bit mask which known keys appeared. When all of them appeared it calls the plain constructor;
 * otherwise it calls Kotlin's default-argument constructor, found by reflection and cached. toJson
 * always writes all six keys in a fixed order.
 */
package velrato.android.common.domain.api.foodportion.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class FoodPortionJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<FoodPortionJsonModel>() {
    /**
     * Key order fixes the index selectName returns and the bit each key clears in fromJson: id is
     * 0 and bit 0x1, default is 5 and bit 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "weight", "amount", "unit", "default")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * Name and unit each get their own String adapter, but only unit rejects a JSON null in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "amount")

    private val unitAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")

    private val booleanAdapter:
        JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "default")

    @Volatile
    private var constructorCache:
        Constructor<FoodPortionJsonModel>? = null

    override fun fromJson(reader: JsonReader): FoodPortionJsonModel {
        // Starting values are placeholders: a missing key leaves its bit set, so the default
        // constructor uses the declared default instead of these.
        var id: Int? = 0
        var name: String? = null
        var weight: Int? = 0
        var amount: Double? = 0.0
        var unit: String? = null
        var default: Boolean? = false
        reader.beginObject()
        // All bits start set and each known key clears its own bit; a repeated key overwrites the
        // value and clears the same bit again.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name and value both.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-null field throws rather than falling back to the
                    // default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    // Name is nullable, so a JSON null is kept as null.
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    weight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    unit = unitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default", "default", reader)
                    mask = mask and 0x20.inv()
                }

                else -> continue
            }
        }
        reader.endObject()
        // 0xffffffc0 has only the six low bits cleared, meaning every key appeared.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are provided, call the no-reflection constructor
            FoodPortionJsonModel(
                id = id!!,
                name = name,
                weight = weight!!,
                amount = amount!!,
                unit = unit!!,
                default = default!!
            )
        } else {
            val localConstructor: Constructor<FoodPortionJsonModel> = constructorCache ?: FoodPortionJsonModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorCache = it }
            // Example: with only id and unit present the mask is 0xffffffee, so the set bits 0x2,
            // 0x4, 0x8 and 0x20 make name, weight, amount and default take their declared
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                id,
                name,
                weight,
                amount,
                unit,
                default,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FoodPortionJsonModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("weight")
        intAdapter.toJson(writer, value_.weight)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("unit")
        unitAdapter.toJson(writer, value_.unit)
        writer.name("default")
        booleanAdapter.toJson(writer, value_.default)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FoodPortionJsonModel").append(')')
    }
}
