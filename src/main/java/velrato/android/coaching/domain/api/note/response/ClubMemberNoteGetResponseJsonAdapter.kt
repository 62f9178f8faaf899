/*
 * Reads and writes ClubMemberNoteGetResponse by hand with Moshi. fromJson walks the object,
 * decodes only the "result" key through a list adapter taken from Moshi, and skips every other
 * key. If the key is absent, result stays null. toJson always writes the "result" key.
 */
package velrato.android.coaching.domain.api.note.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.coaching.domain.api.note.jsonmodel.MemberNoteJsonModel

class ClubMemberNoteGetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClubMemberNoteGetResponse>() {
    /**
     * Index 0 from selectName means the key was "result"; any other key falls to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    private val resultAdapter: JsonAdapter<List<MemberNoteJsonModel>?> = moshi.adapter<List<MemberNoteJsonModel>?>(
        Types.newParameterizedType(List::class.java, MemberNoteJsonModel::class.java), emptySet(), "result")

    override fun fromJson(reader: JsonReader): ClubMemberNoteGetResponse {
        // Stays null when the key never appears, which the nullable field accepts.
        var result: List<MemberNoteJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = resultAdapter.fromJson(reader)
                else -> {
                    // Both the unknown key and its value are skipped, so the reader stays aligned
                    // for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClubMemberNoteGetResponse(
            result)
    }

    override fun toJson(writer: JsonWriter, value: ClubMemberNoteGetResponse?) {
        // A null top-level value is rejected here; callers needing null must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    /**
     * Capacity 47 is the exact length: 21 for "GeneratedJsonAdapter(", 25 for the class name and 1
     * for ")".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("ClubMemberNoteGetResponse")
        append(')')
    }
}
