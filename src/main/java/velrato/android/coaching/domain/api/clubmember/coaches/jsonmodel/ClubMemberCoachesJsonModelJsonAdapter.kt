/*
 * Reads and writes ClubMemberCoachesJsonModel as a JSON object with one key, coach_member_id,
 * using Moshi's primitive long adapter. fromJson scans every key and skips any other key together
 * with its value. It requires coach_member_id to be present and non-null. toJson writes just that
 * one key.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberCoachesJsonModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ClubMemberCoachesJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coach_member_id")

    /**
     * The primitive long type matches the non-null Long field.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "coach_member_id")

    override fun toString(): String =
            buildString(48) {
                append("GeneratedJsonAdapter(").append("ClubMemberCoachesJsonModel").append(')') }

    override fun fromJson(reader: JsonReader): ClubMemberCoachesJsonModel? {
        var coachMemberId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Any unrecognised key is dropped together with its value, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // If coach_member_id appears twice, the later value overwrites the earlier one.
                0 -> coachMemberId = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("coach_member_id",
                                "coach_member_id", reader)
            }
        }
        reader.endObject()
        return ClubMemberCoachesJsonModel(
                coach_member_id = coachMemberId ?: throw Util.missingProperty("coach_member_id",
                        "coach_member_id", reader))
    }

    override fun toJson(writer: JsonWriter, model: ClubMemberCoachesJsonModel?) {
        // A null model is rejected, so null output needs a nullSafe() wrapper around this adapter.
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coach_member_id")
        this.longAdapter.toJson(writer, model.coach_member_id)
        writer.endObject()
    }
}
