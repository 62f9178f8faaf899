/*
 * Maps ClubMemberCreditHistoryGetResponse to and from a JSON object holding a single "result"
 * array. Element conversion is delegated to a Moshi adapter obtained for
 * List<ClubMemberCreditHistoryJsonModel>. Reading tolerates extra or missing keys. Writing emits
 * exactly one name, "result", followed by whatever the list adapter writes for the value,
 * including null.
 */
package velrato.android.coaching.domain.api.credit.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditHistoryJsonModel

class ClubMemberCreditHistoryGetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClubMemberCreditHistoryGetResponse>() {
    /**
     * Index 0 in this table is "result"; names not listed make selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    /**
     * Built once per adapter instance from the parameterised List type, so each response reuses
     * the same element adapter.
     */
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private val nullableListOfClubMemberCreditHistoryJsonModelAdapter:
            JsonAdapter<List<ClubMemberCreditHistoryJsonModel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ClubMemberCreditHistoryJsonModel::class.java), emptySet(), "result")

    public override fun fromJson(reader: JsonReader): ClubMemberCreditHistoryGetResponse {
        // Left null when the object has no "result" key; no missing-property check follows.
        var result0: List<ClubMemberCreditHistoryJsonModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both name and value keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated "result" key replaces the list read earlier.
                0 -> result0 = nullableListOfClubMemberCreditHistoryJsonModelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ClubMemberCreditHistoryGetResponse(result0)
    }

    public override fun toJson(writer: JsonWriter, value_: ClubMemberCreditHistoryGetResponse?) {
        // Only non-null responses can be written; a null value must go through a nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        nullableListOfClubMemberCreditHistoryJsonModelAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * 56 = 21 characters of prefix + 34 for "ClubMemberCreditHistoryGetResponse" + 1 closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("ClubMemberCreditHistoryGetResponse")
            append(')')
        }
}
