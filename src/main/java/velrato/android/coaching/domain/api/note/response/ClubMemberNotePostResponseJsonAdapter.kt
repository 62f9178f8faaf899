/*
 * Reads and writes ClubMemberNotePostResponse with Moshi. Unlike the get adapter, result is
 * required. An explicit JSON null and a missing "result" key each raise a Moshi error instead of
 * yielding null. Unknown keys are skipped, and toJson always writes the single "result" key.
 */
package velrato.android.coaching.domain.api.note.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import velrato.android.coaching.domain.api.note.jsonmodel.MemberNotePostResponseJsonModel

@kotlin.OptIn(ExperimentalStdlibApi::class)
class ClubMemberNotePostResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClubMemberNotePostResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val resultAdapter: JsonAdapter<MemberNotePostResponseJsonModel> = moshi.adapter<MemberNotePostResponseJsonModel>(
        MemberNotePostResponseJsonModel::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): ClubMemberNotePostResponse {
        // Nullable only while parsing; the check after the loop turns absence into an error.
        var result: MemberNotePostResponseJsonModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null "result" throws unexpectedNull here, with the reader's path.
                0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClubMemberNotePostResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ClubMemberNotePostResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    /**
     * Capacity 48 is the exact length: 21 for "GeneratedJsonAdapter(", 26 for the class name and 1
     * for ")".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("ClubMemberNotePostResponse")
        append(')')
    }
}
