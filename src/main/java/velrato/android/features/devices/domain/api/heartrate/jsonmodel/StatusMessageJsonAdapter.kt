/*
 * Converts StatusMessage objects to and from JSON objects for Moshi. fromJson collects the five
 * keys in any order and requires status, user_id, club_id and zone_id. It tracks in a bitmask
 * whether action was read. If it was, the primary constructor is called; otherwise a cached
 * reflective lookup of Kotlin's default-argument constructor lets action take its declared
 * default. toJson writes the five keys in option-table order.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatusMessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<StatusMessage>() {

    /**
     * selectName returns indexes into this list, and the branches in fromJson are keyed to these
     * positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "action", "user_id",
            "club_id", "zone_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "status")

    /**
     * Kept separate because action alone may be null; other strings go through stringAdapter, and
     * a null from it is rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
            String::class.java, emptySet(), "action")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "user_id")

    @Volatile
    private var cachedConstructor: Constructor<StatusMessage>? = null

    override fun fromJson(reader: JsonReader): StatusMessage {
        var result: StatusMessage
        var status: String? = null
        var userId: Int? = null
        var clubId: Int? = null
        var zoneId: String? = null
        var action: String? = null
        // Only bit 1, the constructor parameter index of action, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                            reader)
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so "action": null yields a null
                    // action rather than the default.
                    action = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userId = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("user_id", "user_id", reader)
                }
                3 -> {
                    clubId = intAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("club_id", "club_id", reader)
                }
                4 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("zone_id", "zone_id", reader)
                }
            }
        }
        reader.endObject()
        // Example: a payload without action keeps mask0 at -1 (0xffffffff), so this test fails and
        // the reflective path supplies "send_status_update"; with action present, mask0 becomes
        // 0xfffffffd and the plain constructor is used.
        if (mask0 == 0xfffffffd.toInt()) {
            // The defaultable action was present, so the primary constructor can be used
            @Suppress("USELESS_CAST")
            result = StatusMessage(
                    status = status ?: throw Util.missingProperty("status", "status", reader),
                    action = action as String?,
                    user_id = userId?.toInt() ?: throw Util.missingProperty("user_id", "user_id", reader),
                    club_id = clubId?.toInt() ?: throw Util.missingProperty("club_id", "club_id", reader),
                    zone_id = zoneId ?: throw Util.missingProperty("zone_id", "zone_id", reader)
            )
        } else {
            // Parameter types follow the declaration order status, action, user_id, club_id,
            // zone_id, then the int mask and the default-constructor marker.
            val constructor = cachedConstructor ?: StatusMessage::class.java
                    .getDeclaredConstructor(String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { cachedConstructor = it }
            // Required properties that were never read throw missingProperty here, before the
            // reflective call is made.
            result = constructor.newInstance(
                    status ?: throw Util.missingProperty("status", "status", reader),
                    action,
                    userId ?: throw Util.missingProperty("user_id", "user_id", reader),
                    clubId ?: throw Util.missingProperty("club_id", "club_id", reader),
                    zoneId ?: throw Util.missingProperty("zone_id", "zone_id", reader),
                    mask0,
                    null)
        }
        return result
    }

    /**
     * A null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: StatusMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.name("user_id")
        intAdapter.toJson(writer, value.user_id)
        writer.name("club_id")
        intAdapter.toJson(writer, value.club_id)
        writer.name("zone_id")
        stringAdapter.toJson(writer, value.zone_id)
        writer.endObject()
    }

    /**
     * Capacity 35 is 21 characters for the prefix, 13 for "StatusMessage" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(35).run {
        append("GeneratedJsonAdapter(").append("StatusMessage").append(')')
        toString()
    }
}
