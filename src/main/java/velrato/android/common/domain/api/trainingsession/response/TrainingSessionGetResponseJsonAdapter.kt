/*
 * Converts between JSON objects and TrainingSessionGetResponse, handing each field to a
 * sub-adapter taken from the Moshi instance at construction. fromJson accepts keys in any order,
 * skips unknown ones, rejects explicit nulls, and uses a bitmask to record whether the defaulted
 * data field was seen. When data was present it calls the normal constructor. Otherwise it
 * reflectively calls Kotlin's default-arguments constructor, so data becomes an empty list. toJson
 * writes the three fields back in a fixed order and refuses a null value.
 */
package velrato.android.common.domain.api.trainingsession.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionJsonModel
import velrato.android.networking.api.pagination.PaginationMetaJsonModel
import java.lang.reflect.Constructor

class TrainingSessionGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrainingSessionGetResponse>() {

    /**
     * selectName returns the matched index here (0 data, 1 timestamp, 2 meta) or -1, so this order
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "timestamp", "meta")

    /**
     * Uses a parameterized List type so that elements are decoded by the TrainingSessionJsonModel
     * adapter from the same Moshi instance; the last argument names the field in error messages.
     */
    private val dataAdapter: JsonAdapter<List<TrainingSessionJsonModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TrainingSessionJsonModel::class.java),
            kotlin.collections.emptySet(),
            "data"
        )

    private val timestampAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "timestamp")

    private val metaAdapter: JsonAdapter<PaginationMetaJsonModel> =
        moshi.adapter(PaginationMetaJsonModel::class.java, kotlin.collections.emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<TrainingSessionGetResponse>? = null

    override fun fromJson(reader: JsonReader): TrainingSessionGetResponse {
        // These stay null until their key is read; a repeated key overwrites the earlier value.
        var dataValue: List<TrainingSessionJsonModel>? = null
        var timestampValue: Long? = null
        var metaValue: PaginationMetaJsonModel? = null
        // Each cleared bit marks a parameter that was present in the JSON
        var bitmask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataValue = dataAdapter.fromJson(reader)
                    // Bit 0 stands for data, the only parameter with a default; a null value still
                    // throws just below.
                    bitmask = (bitmask and 0xfffffffe.toInt())
                    if (dataValue == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }

                1 -> {
                    timestampValue =
                        timestampAdapter.fromJson(reader)
                    // A JSON null throws here, while an absent timestamp key is detected only
                    // after the object ends.
                    if (timestampValue == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }

                2 -> {
                    metaValue =
                        metaAdapter.fromJson(reader)
                    if (metaValue == null) {
                        throw Util.unexpectedNull("meta", "meta", reader)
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
        // True only when bit 0 was cleared; e.g. a payload with data, timestamp and meta takes
        // this branch, while omitting data leaves -1 and goes to the else branch.
        return if (bitmask == 0xfffffffe.toInt()) {
            // The cast holds because this branch means data was read and checked non-null.
            TrainingSessionGetResponse(
                data = dataValue as List<TrainingSessionJsonModel>,
                timestamp = timestampValue ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                meta = metaValue ?: throw Util.missingProperty("meta", "meta", reader)
            )
        } else {
            // This constructor takes the three parameters plus the bitmask and a marker; a set bit
            // makes it ignore the passed null and use listOf().
            val localConstructor: Constructor<TrainingSessionGetResponse> = constructorRef ?: TrainingSessionGetResponse::class.java.getDeclaredConstructor(List::class.java, Long::class.javaPrimitiveType, PaginationMetaJsonModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // timestamp and meta have no defaults, so if either is absent, missingProperty is
            // thrown before the constructor runs.
            localConstructor.newInstance(
                dataValue,
                timestampValue ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                metaValue ?: throw Util.missingProperty("meta", "meta", reader),
                bitmask,
                null
            )
        }
    }

    /**
     * Writes the fields in the order data, timestamp, meta, including an empty data list; a null
     * value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TrainingSessionGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("meta")
        metaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    /**
     * Names the adapter for debugging; 48 is only the initial buffer capacity.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("TrainingSessionGetResponse").append(')')
    }
}
