/*
 * Converts HabitPutRequestBody to and from a JSON object with the keys enabled, reminder_enabled
 * and timestamp_edit. The key table and the two delegate adapters are built once from the Moshi
 * instance and shared by both directions. fromJson accepts keys in any order and collects them in
 * nullable locals, building the object only after the whole JSON object is consumed. toJson writes
 * the three keys in a fixed order.
 */
package velrato.android.common.domain.api.habit.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
        "unused",
        "WildcardImport",
        "TooManyFunctions",
        "PropertyName"
)
public class HabitPutRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<HabitPutRequestBody>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "reminder_enabled",
            "timestamp_edit")

    /**
     * One Int adapter is reused for both enabled and reminder_enabled.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "enabled")

    /**
     * The timestamp is read as a Long, so values beyond the Int range are not truncated.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "timestamp_edit")

    @Suppress("ThrowsCount")
    override fun fromJson(reader: JsonReader): HabitPutRequestBody {
        // Each local stays null until its key is seen, so null after the loop means the key was
        // absent.
        var enabled: Int? = null
        var reminder_enabled: Int? = null
        var timestamp_edit: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The next key is matched against options; -1 means the key is not one of the three.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key is dropped together with its value, so extra fields in the
                    // input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enabled = intAdapter.fromJson(reader)
                    // A key that is present with a JSON null fails here, apart from the
                    // missing-key error raised after the loop.
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                }
                1 -> {
                    reminder_enabled = intAdapter.fromJson(reader)
                    if (reminder_enabled == null) {
                        throw Util.unexpectedNull("reminder_enabled", "reminder_enabled", reader)
                    }
                }
                2 -> {
                    timestamp_edit = longAdapter.fromJson(reader)
                    if (timestamp_edit == null) {
                        throw Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each absent key throws, so {"enabled":1,"reminder_enabled":0} fails on timestamp_edit. A
        // repeated key keeps its last value because the local is overwritten.
        return HabitPutRequestBody(enabled
                ?: throw Util.missingProperty("enabled", "enabled", reader),
                reminder_enabled
                        ?: throw Util.missingProperty("reminder_enabled", "reminder_enabled", reader),
                timestamp_edit
                        ?: throw Util.missingProperty("timestamp_edit", "timestamp_edit", reader))
    }

    override fun toJson(writer: JsonWriter, value: HabitPutRequestBody?) {
        // Null is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        intAdapter.toJson(writer, value.enabled)
        writer.name("reminder_enabled")
        intAdapter.toJson(writer, value.reminder_enabled)
        writer.name("timestamp_edit")
        longAdapter.toJson(writer, value.timestamp_edit)
        writer.endObject()
    }

    /**
     * The capacity 41 equals the length of the result: 21 for GeneratedJsonAdapter(, 19 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("HabitPutRequestBody").append(')')
    }
}
