/*
 * Converts ClubMemberCreditHistoryJsonModel to and from JSON by walking a JsonReader or JsonWriter
 * and passing each value to a per-type adapter that Moshi supplies once, in the constructor.
 * fromJson matches each key against a fixed name table and keeps the values in locals. It builds
 * the model only after the whole object has been read, so an explicit null in a required key fails
 * at once, while a missing required key fails at the end. toJson writes all eleven keys in table
 * order. The adapter fields are set once and keep no per-call state, so one instance serves every
 * read and write.
 */
package velrato.android.coaching.domain.api.credit.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ClubMemberCreditHistoryJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<ClubMemberCreditHistoryJsonModel>() {
    /**
     * Positions 0 to 10 in this table are the indices that selectName returns, and the when
     * branches in fromJson are numbered to match, so reordering keys here means renumbering those
     * branches.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("linked_addition_id", "id", "change",
            "new_amount", "note", "editor_name", "timestamp", "is_unlimited", "type", "valid_from_timestamp",
            "valid_until_timestamp")
    /**
     * Shared by linked_addition_id, id, note and type, each of which may be null.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "linked_addition_id")
    /**
     * Primitive int adapter, used only for change.
     */
    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "change")
    /**
     * Boxed Integer adapter, so new_amount can hold null.
     */
    @JvmField
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "new_amount")
    /**
     * Same String type as nullableStringAdapter but typed non-null; used only for editor_name, and
     * fromJson rejects a null result.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "editor_name")
    /**
     * Used only for timestamp.
     */
    @JvmField
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet<Annotation>(), "timestamp")
    /**
     * Used only for is_unlimited.
     */
    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "is_unlimited")
    /**
     * Boxed Long adapter shared by both validity timestamps, either of which may be null.
     */
    @JvmField
    val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet<Annotation>(), "valid_from_timestamp")
    /**
     * For example, {"change":-2,"editor_name":"A","timestamp":5,"is_unlimited":false,"extra":1}
     * yields change -2, with the unknown key skipped and every nullable property null.
     */
    override fun fromJson(reader: JsonReader): ClubMemberCreditHistoryJsonModel? {
        reader.beginObject()
        // Each local starts as null, so after the loop null means the key was absent or, for
        // nullable keys, was JSON null.
        var linkedAdditionId: String? = null
        var id: String? = null
        var change: Int? = null
        var newAmount: Int? = null
        var note: String? = null
        var editorName: String? = null
        var timestamp: Long? = null
        var isUnlimited: Boolean? = null
        var type: String? = null
        var validFromTimestamp: Long? = null
        var validUntilTimestamp: Long? = null
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options; skipping both the name and the value
                    // also discards any nested object or array under that key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> linkedAdditionId = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> {
                    change = intAdapter.fromJson(reader)
                    // An explicit null for a required key throws here, before the rest of the
                    // object is read.
                    if (change == null) {
                        throw Util.unexpectedNull("change", "change", reader)
                    }
                }
                3 -> {
                    newAmount = nullableIntAdapter.fromJson(reader)
                }
                4 -> note = nullableStringAdapter.fromJson(reader)
                5 -> {
                    editorName = stringAdapter.fromJson(reader)
                    if (editorName == null) {
                        throw Util.unexpectedNull("editor_name", "editor_name", reader)
                    }
                }
                6 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                7 -> {
                    isUnlimited = booleanAdapter.fromJson(reader)
                    if (isUnlimited == null) {
                        throw Util.unexpectedNull("is_unlimited", "is_unlimited", reader)
                    }
                }
                8 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
                9 -> validFromTimestamp = nullableLongAdapter.fromJson(reader)
                10 -> validUntilTimestamp = nullableLongAdapter.fromJson(reader)
            }
        }
        // The required-key checks below run only after the closing brace has been consumed.
        reader.endObject()
        // Each absent required key throws missingProperty; when several are absent, the first in
        // argument order (change, editor_name, timestamp, is_unlimited) is reported.
        return ClubMemberCreditHistoryJsonModel(
                linkedAdditionId,
                id,
                change ?: throw Util.missingProperty("change", "change", reader),
                newAmount,
                note,
                editorName ?: throw Util.missingProperty("editor_name", "editor_name", reader),
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                isUnlimited ?: throw Util.missingProperty("is_unlimited", "is_unlimited", reader),
                type,
                validFromTimestamp,
                validUntilTimestamp)
    }

    /**
     * Writes nullable keys too, handing their null values to the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, valueM: ClubMemberCreditHistoryJsonModel?) {
        // A null model is refused; to write null, wrap the adapter with nullSafe(), as the message
        // says.
        if (valueM == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("linked_addition_id")
        nullableStringAdapter.toJson(writer, valueM.linked_addition_id)
        writer.name("id")
        nullableStringAdapter.toJson(writer, valueM.id)
        writer.name("change")
        intAdapter.toJson(writer, valueM.change)
        writer.name("new_amount")
        nullableIntAdapter.toJson(writer, valueM.new_amount)
        writer.name("note")
        nullableStringAdapter.toJson(writer, valueM.note)
        writer.name("editor_name")
        stringAdapter.toJson(writer, valueM.editor_name)
        writer.name("timestamp")
        longAdapter.toJson(writer, valueM.timestamp)
        writer.name("is_unlimited")
        booleanAdapter.toJson(writer, valueM.is_unlimited)
        writer.name("type")
        nullableStringAdapter.toJson(writer, valueM.type)
        writer.name("valid_from_timestamp")
        nullableLongAdapter.toJson(writer, valueM.valid_from_timestamp)
        writer.name("valid_until_timestamp")
        nullableLongAdapter.toJson(writer, valueM.valid_until_timestamp)
        writer.endObject()
    }

    /**
     * The capacity 54 is exactly the length of the three appended parts: 21 + 32 + 1.
     */
    override fun toString(): String {
        return buildString(54) {
            append("GeneratedJsonAdapter(")
            append("ClubMemberCreditHistoryJsonModel")
            append(')')
        }
    }
}
