/*
 * Reads and writes the zones response JSON with Moshi's streaming reader and writer, passing the
 * nested "data" object to an adapter taken from the Moshi instance at construction. Reading
 * matches keys against a prepared options table, skips unknown keys, and fails if "data" is absent
 * or null. Writing emits an object with the single "data" key and rejects a null value.
 */
package velrato.android.features.devices.domain.api.fitzone.zones.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.features.devices.domain.api.fitzone.zones.jsonmodel.FitzoneZoneDataJsonModel

class FitzoneZoneGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FitzoneZoneGetResponse>() {
    /**
     * For this table, selectName returns 0 on the "data" key and -1 on any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<FitzoneZoneDataJsonModel> =
        moshi.adapter<FitzoneZoneDataJsonModel>(FitzoneZoneDataJsonModel::class.java, emptySet(),
            "data")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter").append("(FitzoneZoneGetResponse)")
    }

    override fun fromJson(reader: JsonReader): FitzoneZoneGetResponse {
        var data: FitzoneZoneDataJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "data" appears more than once, the last value wins; if it never appears, this throws
        // after the object has been closed.
        return FitzoneZoneGetResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FitzoneZoneGetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
