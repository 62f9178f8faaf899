/*
 * Converts CoachClientGetResponse to and from JSON with Moshi. It hands the status object and the
 * result list to adapters taken from the Moshi instance at construction. Reading walks the
 * object's keys once and matches each against the options table by index. Unknown keys are
 * skipped, and the response is built only after endObject. Writing emits the status key and the
 * result key in that fixed order.
 */
package velrato.android.coaching.domain.api.client.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.common.data.api.pagination.PaginationStatusJsonModel

class CoachClientGetResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CoachClientGetResponse>() {
    /**
     * Index 0 is status and index 1 is result, matching the cases in fromJson. Reordering the
     * names means reordering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "result")

    private val statusAdapter: JsonAdapter<PaginationStatusJsonModel> =
            moshi.adapter(PaginationStatusJsonModel::class.java, emptySet(),
                    "status")

    private val nullableListOfCoachClientJsonModelAdapter:
            JsonAdapter<List<CoachClientJsonModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    CoachClientJsonModel::class.java), emptySet(), "result")

    override fun toString(): String =
            buildString(44) {
                append("GeneratedJsonAdapter(").append("CoachClientGetResponse").append(')') }

    override fun fromJson(reader: JsonReader): CoachClientGetResponse? {
        var status: PaginationStatusJsonModel? = null
        var result: List<CoachClientJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A result of -1 means the key is not in options. Skipping both the name and
                    // the value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for status fails here at once. A missing status fails only
                // after the loop ends.
                0 -> status = this.statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status",
                                reader)
                // The result field accepts null, so a null or missing list leaves the result null.
                1 -> result = this.nullableListOfCoachClientJsonModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, because each match overwrites the local
        // variable.
        return CoachClientGetResponse(
                status = status ?: throw Util.missingProperty("status", "status",
                        reader),
                result = result
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoachClientGetResponse?) {
        if (value_ == null) {
            // Callers that need to write null must wrap this adapter with nullSafe(), which
            // handles null before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("status")
        this.statusAdapter.toJson(writer, value_.status)
        writer.name("result")
        this.nullableListOfCoachClientJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
