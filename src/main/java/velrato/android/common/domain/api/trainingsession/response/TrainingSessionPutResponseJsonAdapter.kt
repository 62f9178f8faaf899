/*
 * Converts between JSON and TrainingSessionPutResponse through one String sub-adapter for the data
 * key. fromJson skips unknown keys and throws if data is null or, once the object closes, if data
 * is missing. toJson writes a single data field and rejects a null value.
 */
package velrato.android.common.domain.api.trainingsession.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrainingSessionPutResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrainingSessionPutResponse>() {

    /**
     * selectName yields 0 for data and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "data")

    override fun fromJson(reader: JsonReader): TrainingSessionPutResponse {
        var dataValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated data key keeps the last value read.
                    dataValue = dataAdapter.fromJson(reader)
                    if (dataValue == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unlike TrainingSessionGetResponseJsonAdapter, this needs no bitmask or reflection,
        // because the class has no default parameters.
        return TrainingSessionPutResponse(
            data = dataValue ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Writing a null value throws; a nullable value must go through nullSafe(), as the message
     * states.
     */
    override fun toJson(writer: JsonWriter, value_: TrainingSessionPutResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("TrainingSessionPutResponse").append(')')
    }
}
