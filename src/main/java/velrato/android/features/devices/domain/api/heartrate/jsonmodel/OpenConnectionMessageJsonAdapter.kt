/*
 * Converts OpenConnectionMessage objects to and from JSON objects for Moshi. fromJson reads the
 * keys in any order into local holders. It records in a bitmask which of the four defaultable
 * properties (action, connection_type, content_type, content_id) appeared. If all four appeared it
 * uses the primary constructor; otherwise it uses Kotlin's synthetic default-argument constructor,
 * found by reflection and cached. toJson writes the ten keys in a fixed order, and both directions
 * share the option table and delegate adapters built once per adapter instance.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenConnectionMessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<OpenConnectionMessage>() {

    /**
     * The index of each name here is the value selectName returns, so the branches in fromJson
     * must stay in step with this order; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "connection_type",
            "club_id", "zone_id", "user_id", "user_avatar", "user_first_name", "timestamp_start",
            "content_type", "content_id")

    /**
     * Created once from the Moshi instance and reused for action, connection_type, user_avatar,
     * content_type and content_id; the trailing name only labels the property the lookup is
     * reported under.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "action")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "club_id")

    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "zone_id")

    @Volatile
    private var cachedConstructor: Constructor<OpenConnectionMessage>? = null

    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): OpenConnectionMessage {
        var result: OpenConnectionMessage
        var clubId: Int? = null
        var zoneId: String? = null
        var userId: Int? = null
        var userFirstName: String? = null
        var timestampStart: Int? = null
        var action: String? = null
        var connectionType: String? = null
        var userAvatar: String? = null
        var contentType: String? = null
        var contentId: String? = null
        // Starts with all 32 bits set; reading a defaultable property clears the bit at its
        // constructor parameter index (action 0, connection_type 1, content_type 8, content_id 9),
        // so a bit still set later means use the default.
        var mask0 = -1
        reader.beginObject()

        @Suppress("LoopWithTooManyJumpStatements")
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values; a repeated key
            // overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    connectionType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Required properties reject an explicit JSON null here; a key that never
                    // appears is reported later as missing instead.
                    clubId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("club_id", "club_id", reader)
                }
                3 -> {
                    zoneId = nonNullStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("zone_id", "zone_id", reader)
                }
                4 -> {
                    userId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("user_id", "user_id", reader)
                }
                5 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                }
                6 -> {
                    userFirstName = nonNullStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("user_first_name", "user_first_name", reader)
                }
                7 -> {
                    timestampStart = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("timestamp_start", "timestamp_start", reader)
                }
                8 -> {
                    contentType = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    contentId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffcfc is all bits set except 0, 1, 8 and 9, so it matches only when all four
        // defaultable keys were read. Example: a message without content_type and content_id
        // leaves mask0 at 0xfffffffc, which fails this test and takes the reflective path.
        if (mask0 == 0xfffffcfc.toInt()) {
            // All defaultable properties were present, so the primary constructor can be used
            @Suppress("USELESS_CAST")
            result = OpenConnectionMessage(
                    action = action as String?,
                    connection_type = connectionType as String?,
                    club_id = clubId?.toInt() ?: throw Util.missingProperty("club_id", "club_id", reader),
                    zone_id = zoneId ?: throw Util.missingProperty("zone_id", "zone_id", reader),
                    user_id = userId?.toInt() ?: throw Util.missingProperty("user_id", "user_id", reader),
                    user_avatar = userAvatar as String?,
                    user_first_name = userFirstName ?: throw Util.missingProperty("user_first_name",
                            "user_first_name", reader),
                    timestamp_start = timestampStart?.toInt() ?: throw Util.missingProperty("timestamp_start",
                            "timestamp_start", reader),
                    content_type = contentType as String?,
                    content_id = contentId as String?)
        } else {
            // The parameter list mirrors the ten properties in declaration order plus the int mask
            // and the marker Kotlin adds to a constructor with default arguments; it must change
            // whenever the class's constructor does.
            val constructor = cachedConstructor ?:
                    OpenConnectionMessage::class.java
                            .getDeclaredConstructor(String::class.java, String::class.java,
                                    Int::class.javaPrimitiveType, String::class.java,
                                    Int::class.javaPrimitiveType, String::class.java,
                                    String::class.java, Int::class.javaPrimitiveType,
                                    String::class.java, String::class.java,
                                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { cachedConstructor = it }
            // For parameters that have defaults, a set mask bit makes the synthetic constructor
            // ignore the passed value and use the declared default; the trailing null fills the
            // marker slot.
            result = constructor.newInstance(
                    action,
                    connectionType,
                    clubId ?: throw Util.missingProperty("club_id", "club_id", reader),
                    zoneId ?: throw Util.missingProperty("zone_id", "zone_id", reader),
                    userId ?: throw Util.missingProperty("user_id", "user_id", reader),
                    userAvatar,
                    userFirstName ?: throw Util.missingProperty("user_first_name", "user_first_name", reader),
                    timestampStart ?: throw Util.missingProperty("timestamp_start", "timestamp_start", reader),
                    contentType,
                    contentId,
                    mask0,
                    null)
        }
        return result
    }

    /**
     * A null message is rejected rather than written as JSON null, so callers that need that must
     * wrap the adapter with nullSafe(); keys are written in the same order as the option table.
     */
    override fun toJson(writer: JsonWriter, value: OpenConnectionMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("connection_type")
        stringAdapter.toJson(writer, value.connection_type)
        writer.name("club_id")
        intAdapter.toJson(writer, value.club_id)
        writer.name("zone_id")
        nonNullStringAdapter.toJson(writer, value.zone_id)
        writer.name("user_id")
        intAdapter.toJson(writer, value.user_id)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.user_avatar)
        writer.name("user_first_name")
        nonNullStringAdapter.toJson(writer, value.user_first_name)
        writer.name("timestamp_start")
        intAdapter.toJson(writer, value.timestamp_start)
        writer.name("content_type")
        stringAdapter.toJson(writer, value.content_type)
        writer.name("content_id")
        stringAdapter.toJson(writer, value.content_id)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 43 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 21
        // for the class name and 1 for the parenthesis.
        return (StringBuilder(43).run {
            append("GeneratedJsonAdapter(")
            append("OpenConnectionMessage")
            append(')')
            toString()
        })
    }
}
