/*
 * Converts ClubMemberCreditGetResponse to and from a JSON object whose only recognised key is
 * "result". The list itself is handled by a nested Moshi adapter for
 * List<ClubMemberCreditJsonModel>. fromJson walks the keys and skips unknown ones. toJson always
 * emits the "result" name, even when the list is null.
 */
package velrato.android.coaching.domain.api.credit.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditJsonModel

class ClubMemberCreditGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClubMemberCreditGetResponse>() {
    /**
     * selectName returns the index of a matching name in this table, so 0 below means "result";
     * any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private val nullableListOfClubMemberCreditJsonModelAdapter: JsonAdapter<List<ClubMemberCreditJsonModel>?> =
            moshi.adapter(
            Types.newParameterizedType(List::class.java, ClubMemberCreditJsonModel::class.java),
            emptySet(), "result")

    public override fun fromJson(reader: JsonReader): ClubMemberCreditGetResponse {
        // Stays null when "result" is absent, so a missing key gives a response with a null list
        // rather than an error.
        var result0: List<ClubMemberCreditJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, however deeply
                    // nested.
                    reader.skipName()
                    reader.skipValue()
                }
                // If "result" appears twice, the later value overwrites the earlier one.
                0 -> result0 = nullableListOfClubMemberCreditJsonModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ClubMemberCreditGetResponse(result0)
    }

    public override fun toJson(writer: JsonWriter, value_: ClubMemberCreditGetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableListOfClubMemberCreditJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * Capacity 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for the class name, 1
     * for ')'.
     */
    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ClubMemberCreditGetResponse")
            append(')')
        }
}
