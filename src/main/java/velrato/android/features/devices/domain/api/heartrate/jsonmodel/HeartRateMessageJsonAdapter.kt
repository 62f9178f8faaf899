/*
 * Converts HeartRateMessage to and from JSON with Moshi. fromJson matches each key against a fixed
 * option list and decodes values through per-type delegate adapters. It records in a bit mask
 * whether action was present. If action was present it builds the object with the plain
 * constructor; otherwise it uses the defaults constructor, looked up by reflection and cached.
 * toJson writes all six keys in a fixed order.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * [JsonAdapter] for [HeartRateMessage].
 */
class HeartRateMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeartRateMessage>() {
    /**
     * Key order here fixes the indices selectName returns below, with 0 for action and 5 for
     * max_heart_rate_percentage, so reordering needs matching changes in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "heart_rate",
        "club_id", "zone_id", "user_id", "max_heart_rate_percentage")

    /**
     * Only action may be null, so it alone goes through a nullable adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "action")

    /**
     * This adapter is shared by all four Int properties in both reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "heart_rate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zone_id")

    /**
     * Holds the defaults constructor once found. Volatile makes a stored reference visible across
     * threads; concurrent first calls may each look it up and store an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<HeartRateMessage>? = null

    override fun fromJson(reader: JsonReader): HeartRateMessage {
        var heart_rate: Int? = null

        var club_id: Int? = null

        var zone_id: String? = null

        var user_id: Int? = null

        var max_heart_rate_percentage: Int? = null

        var action: String? = null
        // Starts with every bit set. Clearing bit 0 marks action as read. The defaults constructor
        // treats a set bit as "use this parameter's default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null for action still clears the bit, so the result keeps
                    // null instead of "send_heart_rate".
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    heart_rate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("heart_rate", "heart_rate", reader)
                }

                2 -> {
                    club_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("club_id", "club_id", reader)
                }

                3 -> {
                    zone_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zone_id", "zone_id", reader)
                }

                4 -> {
                    user_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id", "user_id", reader)
                }

                5 -> {
                    max_heart_rate_percentage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max_heart_rate_percentage", "max_heart_rate_percentage", reader)
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with only bit 0 cleared, meaning action was read and no default is
        // needed. Example: input without an action key leaves mask0 at -1 and takes the reflective
        // branch.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HeartRateMessage(
                heart_rate = heart_rate ?: throw Util.missingProperty("heart_rate", "heart_rate", reader),
                club_id = club_id ?: throw Util.missingProperty("club_id", "club_id", reader),
                zone_id = zone_id ?: throw Util.missingProperty("zone_id", "zone_id", reader),
                user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
                max_heart_rate_percentage = max_heart_rate_percentage ?: throw Util.missingProperty("max_heart_rate_percentage", "max_heart_rate_percentage", reader),
                action = action)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HeartRateMessage> = this.constructorRef ?:
                HeartRateMessage::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java).also { this.constructorRef = it }
            // Arguments follow the declared parameter order with action first, then mask0 and a
            // null marker. Since bit 0 is set here, the null action is replaced by its default. A
            // missing required property throws before the call.
            return localConstructor.newInstance(action, heart_rate ?: throw Util.missingProperty("heart_rate", "heart_rate",
                    reader), club_id ?: throw Util.missingProperty("club_id", "club_id", reader),
                    zone_id ?: throw Util.missingProperty("zone_id", "zone_id", reader), user_id ?:
                    throw Util.missingProperty("user_id", "user_id", reader),
                    max_heart_rate_percentage ?: throw Util.missingProperty("max_heart_rate_percentage",
                        "max_heart_rate_percentage", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: HeartRateMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        // A null action is handed to the writer here rather than rejected, unlike the non-null
        // properties.
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("heart_rate")
        intAdapter.toJson(writer, value_.heart_rate)
        writer.name("club_id")
        intAdapter.toJson(writer, value_.club_id)
        writer.name("zone_id")
        stringAdapter.toJson(writer, value_.zone_id)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.user_id)
        writer.name("max_heart_rate_percentage")
        intAdapter.toJson(writer, value_.max_heart_rate_percentage)
        writer.endObject()
    }

    /**
     * 38 is only the starting buffer capacity; the resulting label is the same for every instance.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HeartRateMessage").append(')')
    }
}
