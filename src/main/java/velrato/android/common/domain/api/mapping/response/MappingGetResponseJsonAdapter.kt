/*
 * Converts MappingGetResponse to and from a JSON object whose only known key is "result", handing
 * the list itself to a List<MappingJsonObject> adapter obtained from Moshi. Reading walks every
 * key, skips unknown ones, and fails if "result" is null or absent. Writing always emits exactly
 * that one key, so extra fields from the input are not kept.
 */
package velrato.android.common.domain.api.mapping.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MappingGetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MappingGetResponse>() {
    /**
     * selectName below returns 0 for "result" and -1 for any other name, which picks the when
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val listOfMappingJsonObjectAdapter:
        JsonAdapter<List<MappingJsonObject>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                MappingJsonObject::class.java,
            ),
            emptySet(),
            "result",
        )

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(MappingGetResponse)")
        }

    /**
     * If "result" appears twice, the later value overwrites the earlier one, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): MappingGetResponse {
        var result: List<MappingJsonObject>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // The unknown key's whole value, including nested objects or arrays, is
                    // consumed so the reader stays aligned on the next key.
                    reader.skipValue()
                }
                0 -> {
                    result =
                        listOfMappingJsonObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "result",
                            "result",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        // A missing key is caught only here, after the object is fully read, so an input of {}
        // throws missingProperty rather than giving an empty list; {"result":[]} gives an empty
        // list.
        return MappingGetResponse(
            result =
                result
                    ?: throw Util.missingProperty(
                        "result",
                        "result",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MappingGetResponse?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("result")
        listOfMappingJsonObjectAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
