/*
 * Reads and writes ScheduleEventLinkJsonModelRetroFit, whose three properties all have defaults,
 * so any subset of title, url and is_visible_before_booking is accepted. fromJson records which
 * keys arrived in the low three bits of mask0. If all arrived it calls the constructor directly;
 * otherwise it hands the locals and the mask to the cached defaults constructor, so missing fields
 * become an empty string or false. Explicit nulls are rejected, unknown keys are skipped, and
 * toJson writes all three keys.
 */
package velrato.android.common.domain.api.schedule.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScheduleEventLinkJsonModelRetroFitJsonAdapter(moshi: Moshi) :
        JsonAdapter<ScheduleEventLinkJsonModelRetroFit>() {
    /**
     * This order drives the branches in fromJson: 0 title, 1 url, 2 is_visible_before_booking.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("title", "url", "is_visible_before_booking")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "is_visible_before_booking")

    /**
     * The defaults constructor is cached here after the first reflective lookup. Volatile makes a
     * cached value visible across threads.
     */
    @Volatile
    private var constructorRef:
            Constructor<ScheduleEventLinkJsonModelRetroFit>? = null

    override fun fromJson(reader: JsonReader): ScheduleEventLinkJsonModelRetroFit {
        var mask0 = -1
        var title: String? = null
        var url: String? = null
        // Starts as false rather than null because the defaults constructor takes a primitive
        // boolean, and reflection cannot unbox null into it. When bit 2 stays set, the default
        // replaces this value.
        var is_visible_before_booking: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    // Clears bit 0 only, marking title as supplied. A repeated title key keeps the
                    // later string.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    is_visible_before_booking = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("is_visible_before_booking",
                                "is_visible_before_booking", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared, which happens only when all three keys
        // were read.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ScheduleEventLinkJsonModelRetroFit(
                title = title!!,
                url = url!!,
                is_visible_before_booking = is_visible_before_booking!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ScheduleEventLinkJsonModelRetroFit> =
            this.constructorRef ?:
                ScheduleEventLinkJsonModelRetroFit::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: {"title":"Docs"} leaves mask0 as 0xfffffffe, with bits 1 and 2 still set, so
        // the result has title "Docs", url "" and is_visible_before_booking false. The final null
        // fills the marker parameter.
        return localConstructor.newInstance(
            title,
            url,
            is_visible_before_booking,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleEventLinkJsonModelRetroFit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("is_visible_before_booking")
        booleanAdapter.toJson(writer, value_.is_visible_before_booking)
        writer.endObject()
    }

    /**
     * The capacity 56 equals 21 characters for the prefix, 34 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("ScheduleEventLinkJsonModelRetroFit")
            append(')') }
}
