/*
 * Reads and writes ScheduleEventInstructorJsonModel as JSON holding two long ids and two strings.
 * fromJson clears one bit of mask0 for each recognized key. If all four keys were seen, it calls
 * the constructor directly. Otherwise it calls the defaults constructor through reflection, which
 * fills every parameter whose bit is still set from its declared default. That reflective
 * constructor is looked up when first needed and cached in constructorRef, and toJson writes all
 * four properties unconditionally.
 */
package velrato.android.common.domain.api.schedule.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScheduleEventInstructorJsonModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ScheduleEventInstructorJsonModel>() {
    /**
     * The branch indexes in fromJson follow this order: 0 user_id, 1 member_id, 2 name, 3 picture.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "member_id",
            "name", "picture")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "user_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * Volatile, so a constructor cached by one thread is visible to others. A concurrent miss just
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ScheduleEventInstructorJsonModel>? = null

    override fun fromJson(reader: JsonReader): ScheduleEventInstructorJsonModel {
        // mask0 starts with all 32 bits set. Bits 0 to 3 stand for user_id, member_id, name and
        // picture, and a bit left set means that value was not read.
        var mask0 = -1
        // The 0L placeholders keep the primitive long slots non-null for the reflective call. For
        // any key that was not read, the defaults constructor replaces them.
        var userId: Long? = 0L
        var memberId: Long? = 0L
        var name: String? = null
        var picture: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("user_id", "user_id", reader)
                    // 0x00000001.inv() clears only bit 0, marking user_id as supplied. A repeated
                    // key clears the same bit again and keeps the later value.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    memberId = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("member_id", "member_id", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    picture = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("picture", "picture", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with bits 0 to 3 cleared, which happens only when all four keys were
        // read. In that case every local is non-null and none of the !! below can fail.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ScheduleEventInstructorJsonModel(
                user_id = userId!!,
                member_id = memberId!!,
                name = name!!,
                picture = picture!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ScheduleEventInstructorJsonModel> =
            this.constructorRef ?:
                ScheduleEventInstructorJsonModel::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: {"user_id":5,"name":"A"} leaves mask0 as 0xfffffffa, with bits 0 and 2 cleared.
        // The call passes 5, 0, "A", null, that mask and a null marker, and the constructor takes
        // member_id and picture from their defaults.
        return localConstructor.newInstance(
            userId,
            memberId,
            name,
            picture,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduleEventInstructorJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value_.user_id)
        writer.name("member_id")
        longAdapter.toJson(writer, value_.member_id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.endObject()
    }

    /**
     * The capacity 54 matches the text exactly: 21 characters for the prefix, 32 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("ScheduleEventInstructorJsonModel")
            append(')') }
}
