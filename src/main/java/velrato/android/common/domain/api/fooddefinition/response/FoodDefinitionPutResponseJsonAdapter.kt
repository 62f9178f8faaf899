/*
 * Converts FoodDefinitionPutResponse to and from JSON through one delegate adapter for
 * FoodDefinitionJsonModel, which it gets from Moshi when constructed. fromJson reads only the
 * result key and skips every other key, and toJson writes that one key back.
 */
package velrato.android.common.domain.api.fooddefinition.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel

class FoodDefinitionPutResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FoodDefinitionPutResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("result")
    private val foodDefinitionJsonModelAdapter: JsonAdapter<FoodDefinitionJsonModel> =
        moshi.adapter(FoodDefinitionJsonModel::class.java, emptySet(), "result")

    /**
     * Unlike the list response, result is required here. {"result":null} throws unexpectedNull
     * inside the loop, and {} throws missingProperty once the object closes. A repeated result key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): FoodDefinitionPutResponse {
        var result: FoodDefinitionJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = foodDefinitionJsonModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the value after the name keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FoodDefinitionPutResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    /**
     * Produces {"result":...}, and the delegate writes the nested model.
     */
    override fun toJson(writer: JsonWriter, value_: FoodDefinitionPutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        foodDefinitionJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * Uses the same text format as the list adapter; the capacity is only a size hint.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FoodDefinitionPutResponse").append(')')
    }
}
