/*
 * Converts FoodMealJsonModel to and from a JSON object with portion_id, amount and weight.
 * fromJson reads names in any order, skips unknown ones and rejects explicit nulls. Only
 * portion_id, which has a default, is tracked in a bit mask; amount and weight are checked for
 * absence after the loop. When portion_id is missing, the model is built through a cached
 * reflective default-argument constructor instead of the direct call. toJson always writes all
 * three names.
 */
package velrato.android.common.domain.api.fooddefinition.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FoodMealJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<FoodMealJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portion_id", "amount", "weight")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "portion_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "amount")

    @Volatile
    private var constructorRef: Constructor<FoodMealJsonModel>? = null

    override fun fromJson(reader: JsonReader): FoodMealJsonModel {
        var portion_id = 0
        // Bit 0 stands for portion_id; it starts set and is cleared once portion_id is read.
        var mask = -1
        var amount: String? = null
        var weight: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else {
                when (index) {
                    0 -> {
                        portion_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portion_id", "portion_id", reader)
                        mask = mask and 0xFFFFFFFE.toInt()
                    }
                    1 -> {
                        // amount and weight clear no bit because they have no default. Their
                        // absence is caught by the missingProperty checks after endObject.
                        amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                    }
                    2 -> weight = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)
                }
            }
        }
        reader.endObject()
        // True only if portion_id appeared. Example: {"amount":"1","weight":"100"} leaves mask at
        // -1, so the reflective constructor runs and portion_id takes its declared default 0. A
        // missing amount or weight throws in either branch.
        if (mask == 0xFFFFFFFE.toInt()) {
            return FoodMealJsonModel(portion_id, amount ?: throw Util.missingProperty("amount", "amount", reader), weight ?: throw Util.missingProperty("weight", "weight", reader))
        } else {
            val localConstructor = this.constructorRef
            val localConstructorOrNull = if (localConstructor == null) {
                // The signature is the three properties, an int mask and the marker type, matching
                // Kotlin's default-argument constructor. It is cached in constructorRef for later
                // calls.
                val constructor = FoodMealJsonModel::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else localConstructor
            return localConstructorOrNull.newInstance(portion_id, amount ?: throw Util.missingProperty("amount", "amount", reader), weight ?: throw Util.missingProperty("weight", "weight", reader), mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FoodMealJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("portion_id")
        intAdapter.toJson(writer, value_.portion_id)

        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)

        writer.name("weight")
        stringAdapter.toJson(writer, value_.weight)

        writer.endObject()
    }

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("FoodMealJsonModel")
            append(')')
        }
    }
}
