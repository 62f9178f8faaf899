/*
 * Reads and writes the assign request body as a JSON object with the single key coach_member_id.
 * fromJson matches each name in the object against the options table, skips any other name, and
 * fails if the key never appears. toJson writes the key back and throws on a null body rather than
 * emitting JSON null.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberCoachesAssignRequestBodyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ClubMemberCoachesAssignRequestBody>() {

    /**
     * Index 0 in this table is the value selectName returns for coach_member_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coach_member_id")

    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "coach_member_id")

    override fun fromJson(reader: JsonReader): ClubMemberCoachesAssignRequestBody {
        reader.beginObject()
        var coachMemberId: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the key is repeated, each later value overwrites the earlier one, so the
                    // last one wins.
                    coachMemberId = nullableLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coach_member_id", "coach_member_id", reader)
                }
            }
        }
        reader.endObject()
        // An empty object {} reaches this point with no value and throws.
        return ClubMemberCoachesAssignRequestBody(
                coachMemberId ?: throw Util.missingProperty("coach_member_id", "coach_member_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, clubMemberCoachesAssignRequestBody: ClubMemberCoachesAssignRequestBody?) {
        clubMemberCoachesAssignRequestBody ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("coach_member_id")
        nullableLongAdapter.toJson(writer, clubMemberCoachesAssignRequestBody.coach_member_id)
        writer.endObject()
    }

    override fun toString() = buildString(56) {
        append("GeneratedJsonAdapter(").append("ClubMemberCoachesAssignRequestBody").append(')')
    }
}
