/*
 * Reads and writes PaginationMetaJsonModel as a JSON object of three required integers,
 * total_results, page and per_page, all through one shared Int adapter. fromJson collects each
 * value into a nullable local and skips unknown names. It builds the model only after the closing
 * brace, so a missing field fails at that point. toJson writes the three names in that order.
 */
package velrato.android.networking.api.pagination

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaginationMetaJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaginationMetaJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_results", "page",
    "per_page")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "total_results")

    /**
     * Capacity 45 equals the label's length: 21 prefix characters, 23 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PaginationMetaJsonModel").append(')')
    }

    override fun fromJson(reader: JsonReader): PaginationMetaJsonModel {
        var total_results: Int? = null
        var page: Int? = null
        var per_page: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"page":2,"per_page":20,"total_results":57,"x":1}, indexes 1, 2 and 0 set their
            // locals whatever the key order, and x gets -1 and is skipped. An explicit null for
            // any field throws at once.
            when (reader.selectName(options)) {
                0 -> total_results = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total_results",
                        "total_results", reader)
                1 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
                        reader)
                2 -> per_page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("per_page",
                        "per_page", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen is still null here and raises missingProperty, for example when an
        // object lacks per_page.
        return PaginationMetaJsonModel(
            total_results = total_results ?: throw Util.missingProperty("total_results",
                    "total_results", reader),
            page = page ?: throw Util.missingProperty("page", "page", reader),
            per_page = per_page ?: throw Util.missingProperty("per_page", "per_page", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaginationMetaJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_results")
        intAdapter.toJson(writer, value_.total_results)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("per_page")
        intAdapter.toJson(writer, value_.per_page)
        writer.endObject()
    }
}
