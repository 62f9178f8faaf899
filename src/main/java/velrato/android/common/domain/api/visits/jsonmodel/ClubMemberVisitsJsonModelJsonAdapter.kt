/*
 * Reads and writes ClubMemberVisitsJsonModel by hand through Moshi's streaming reader and writer.
 * fromJson decodes each known key into a nullable local and builds the model only after the object
 * closes, so a JSON null fails at once while an absent key fails at the end. toJson writes all
 * seven keys and refuses a null model.
 */
package velrato.android.common.domain.api.visits.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberVisitsJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClubMemberVisitsJsonModel>() {
    /**
     * The position of each name here is the case number selectName returns, so this order must
     * stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "club_id", "member_id",
            "check_in_timestamp", "check_out_timestamp", "status", "status_message")

    /**
     * One Long adapter serves all five numeric fields, and the String adapter below serves both
     * text fields.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * The capacity of 47 is exactly the length of the appended text, so the builder never has to
     * grow.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(ClubMemberVisitsJsonModel)")
    }

    override fun fromJson(reader: JsonReader): ClubMemberVisitsJsonModel {
        // Each local starts null so that after the loop null means the key never appeared; a
        // repeated key just overwrites the earlier value.
        var id_: Long? = null
        var club_id_: Long? = null
        var member_id_: Long? = null
        var check_in_timestamp_: Long? = null
        var check_out_timestamp_: Long? = null
        var status_: String? = null
        var status_message_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field throws here, naming that field, instead of
                // reaching the non-null constructor.
                0 -> id_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> club_id_ = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("club_id", "club_id", reader)
                2 -> member_id_ = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("member_id", "member_id", reader)
                3 -> check_in_timestamp_ = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("check_in_timestamp", "check_in_timestamp", reader)
                4 -> check_out_timestamp_ = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("check_out_timestamp", "check_out_timestamp", reader)
                5 -> status_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                6 -> status_message_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status_message", "status_message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object.
        reader.endObject()

        // Arguments are evaluated in order, so input like {"id":1} with nothing else fails on
        // club_id, the first missing property checked.
        return ClubMemberVisitsJsonModel(
                id = id_ ?: throw Util.missingProperty("id", "id", reader),
                club_id = club_id_ ?: throw Util.missingProperty("club_id", "club_id", reader),
                member_id = member_id_ ?: throw Util.missingProperty("member_id", "member_id", reader),
                check_in_timestamp = check_in_timestamp_ ?: throw Util.missingProperty("check_in_timestamp",
                        "check_in_timestamp", reader),
                check_out_timestamp = check_out_timestamp_ ?: throw Util.missingProperty("check_out_timestamp",
                        "check_out_timestamp", reader),
                status = status_ ?: throw Util.missingProperty("status", "status", reader),
                status_message = status_message_ ?: throw Util.missingProperty("status_message",
                        "status_message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, model: ClubMemberVisitsJsonModel?) {
        // A null model is rejected rather than written as JSON null; callers needing that must
        // wrap this adapter with nullSafe().
        if (model == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All seven keys are always written, in this fixed order.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, model.id)

        writer.name("club_id")
        longAdapter.toJson(writer, model.club_id)

        writer.name("member_id")
        longAdapter.toJson(writer, model.member_id)

        writer.name("check_in_timestamp")
        longAdapter.toJson(writer, model.check_in_timestamp)

        writer.name("check_out_timestamp")
        longAdapter.toJson(writer, model.check_out_timestamp)

        writer.name("status")
        stringAdapter.toJson(writer, model.status)

        writer.name("status_message")
        stringAdapter.toJson(writer, model.status_message)

        writer.endObject()
    }
}
