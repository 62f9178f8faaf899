/*
 * Reads and writes FoodPlanPutResultJsonModel as a JSON object with one optional key, plan_id.
 * fromJson keeps only plan_id and skips every other key, and leaves the value null when the key is
 * missing or null. toJson always writes the key.
 */
package velrato.android.common.domain.api.foodplan.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class FoodPlanPutResultJsonModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FoodPlanPutResultJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plan_id")

    /**
     * Boxed Long adapter, so a JSON null yields a null plan_id instead of an error.
     */
    private val planIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "plan_id")

    override fun fromJson(reader: JsonReader): FoodPlanPutResultJsonModel {
        reader.beginObject()
        var plan_id: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If the plan_id key repeats, the last value wins.
                0 -> plan_id = this.planIdAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return FoodPlanPutResultJsonModel(plan_id = plan_id)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FoodPlanPutResultJsonModel?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plan_id")
        this.planIdAdapter.toJson(writer, value_.plan_id)
        writer.endObject()
    }

    /**
     * Capacity 48 matches the text: 21 prefix characters, 26 for the model name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("FoodPlanPutResultJsonModel").append(')')
        }
}
