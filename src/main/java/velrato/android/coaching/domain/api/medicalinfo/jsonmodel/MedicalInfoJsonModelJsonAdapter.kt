/*
 * Reads and writes MedicalInfoJsonModel as a flat JSON object with eight keys. fromJson collects
 * each key into a nullable local, rejecting an explicit JSON null for any required field as soon
 * as it is read. After the object closes, it rejects any required field whose key never appeared,
 * then builds the model. Only the two timestamps may be absent or null. toJson writes all eight
 * keys in a fixed order using the same four type adapters.
 */
package velrato.android.coaching.domain.api.medicalinfo.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MedicalInfoJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MedicalInfoJsonModel>() {
    /**
     * Order here fixes the indexes used in fromJson: 0 guid, 1 type, 2 value, 3 club_id, 4
     * timestamp_created, 5 timestamp_end_date, 6 member_id, 7 deleted.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid", "type", "value", "club_id",
            "timestamp_created", "timestamp_end_date", "member_id", "deleted")

    /**
     * One string adapter serves guid, type and value; the trailing name is only the label passed
     * to Moshi.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "guid")

    /**
     * Created from the primitive long type and shared by club_id and member_id, both of which must
     * be non-null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "club_id")

    /**
     * The boxed Long type lets the timestamps carry JSON null without failing.
     */
    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "timestamp_created")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "deleted")

    /**
     * Each local starts null so that, after the loop, null means the key never appeared.
     */
    public override fun fromJson(reader: JsonReader): MedicalInfoJsonModel {
        var guid0: String? = null
        var type0: String? = null
        var value0: String? = null
        var club_id0: Long? = null
        var timestamp_created0: Long? = null
        var timestamp_end_date0: Long? = null
        var member_id0: Long? = null
        var deleted0: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key simply overwrites the earlier value; the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    guid0 = stringAdapter.fromJson(reader)
                    // Catches "guid": null immediately with a JsonDataException naming the
                    // property and JSON key.
                    if (guid0 == null) {
                        throw Util.unexpectedNull("guid", "guid", reader)
                    }
                }
                1 -> {
                    type0 = stringAdapter.fromJson(reader)
                    if (type0 == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    value0 = stringAdapter.fromJson(reader)
                    if (value0 == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                3 -> {
                    // A JSON null here fails at once, whereas an absent club_id is caught only
                    // after the loop.
                    club_id0 = longAdapter.fromJson(reader)
                    if (club_id0 == null) {
                        throw Util.unexpectedNull("club_id", "club_id", reader)
                    }
                }
                // No check follows either timestamp, so absent and null both leave the field null.
                4 -> timestamp_created0 = nullableLongAdapter.fromJson(reader)
                5 -> timestamp_end_date0 = nullableLongAdapter.fromJson(reader)
                6 -> {
                    member_id0 = longAdapter.fromJson(reader)
                    if (member_id0 == null) {
                        throw Util.unexpectedNull("member_id", "member_id", reader)
                    }
                }
                7 -> {
                    // Rejects "deleted": null; a missing "deleted" key fails later in the
                    // post-loop check.
                    deleted0 = booleanAdapter.fromJson(reader)
                    if (deleted0 == null) {
                        throw Util.unexpectedNull("deleted", "deleted", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Runs only after endObject, so for {"type":"a"} the error reports the missing "guid"
        // first, in this check order rather than key order.
        if (guid0 == null) {
            throw Util.missingProperty("guid", "guid", reader)
        }
        if (type0 == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (value0 == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        if (club_id0 == null) {
            throw Util.missingProperty("club_id", "club_id", reader)
        }
        if (member_id0 == null) {
            throw Util.missingProperty("member_id", "member_id", reader)
        }
        if (deleted0 == null) {
            throw Util.missingProperty("deleted", "deleted", reader)
        }
        // Every required local is proven non-null by the checks above, so they smart-cast to the
        // constructor's non-null types.
        return MedicalInfoJsonModel(
            guid = guid0,
            type = type0,
            value = value0,
            club_id = club_id0,
            timestamp_created = timestamp_created0,
            timestamp_end_date = timestamp_end_date0,
            member_id = member_id0,
            deleted = deleted0
        )
    }

    /**
     * Null input is refused; callers wanting null output must wrap the adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: MedicalInfoJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("club_id")
        longAdapter.toJson(writer, value_.club_id)
        writer.name("timestamp_created")
        // Null timestamps are handed to the nullable adapter; required fields go through the
        // non-null adapters.
        nullableLongAdapter.toJson(writer, value_.timestamp_created)
        writer.name("timestamp_end_date")
        nullableLongAdapter.toJson(writer, value_.timestamp_end_date)
        writer.name("member_id")
        longAdapter.toJson(writer, value_.member_id)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.endObject()
    }

    /**
     * Capacity 42 = 21 for "GeneratedJsonAdapter(" + 20 for "MedicalInfoJsonModel" + 1 for ')'.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("MedicalInfoJsonModel").append(')')
        }
}
