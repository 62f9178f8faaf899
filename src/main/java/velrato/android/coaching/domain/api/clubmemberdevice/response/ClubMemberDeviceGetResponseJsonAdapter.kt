/*
 * A Moshi adapter reads and writes the paginated device response: an object with a required
 * "status" and an optional "result" list. Keys are matched through precomputed options, and
 * unknown keys are skipped. Nested values are delegated to adapters obtained from the given
 * `Moshi` at construction.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.clubmemberdevice.jsonmodel.ClubMemberDeviceJsonModel
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel

class ClubMemberDeviceGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClubMemberDeviceGetResponse>() {
    /**
     * The order sets the indexes: `selectName` returns 0 for "status" and 1 for "result".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "result")

    private val statusAdapter: JsonAdapter<PaginationStatusJsonModel> =
        moshi.adapter(PaginationStatusJsonModel::class.java, emptySet(), "status")

    private val resultAdapter: JsonAdapter<List<ClubMemberDeviceJsonModel>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ClubMemberDeviceJsonModel::class.java),
        emptySet(), "result")

    override fun toString(): String {
        // The 49 is only an initial capacity for the builder.
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("ClubMemberDeviceGetResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ClubMemberDeviceGetResponse {
        var status: PaginationStatusJsonModel? = null
        var result: List<ClubMemberDeviceJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here fails at once. A missing key is caught after the
                    // loop.
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                1 -> {
                    // The result may be null or absent; it then stays null in the response.
                    result = resultAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key returns -1, so both its name and its value must be consumed
                    // to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "status" key is rejected here.
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        return ClubMemberDeviceGetResponse(
            status = status,
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: ClubMemberDeviceGetResponse?) {
        // This adapter cannot write a null response itself; a caller needing that must wrap it in
        // `nullSafe()`.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        // The "result" key is always written, even when the list is null.
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
