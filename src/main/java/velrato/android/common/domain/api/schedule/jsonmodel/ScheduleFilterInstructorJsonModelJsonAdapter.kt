/*
 * Reads and writes ScheduleFilterInstructorJsonModel as a JSON object with member_id, name and
 * picture. fromJson collects the three fields and uses a bit mask to track whether picture
 * appeared. If picture was present it calls the plain constructor. If picture was absent it calls
 * Kotlin's default-argument constructor, so the class supplies its empty-string default. That
 * constructor is found by reflection once and cached in constructorRef.
 */
package velrato.android.common.domain.api.schedule.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduleFilterInstructorJsonModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ScheduleFilterInstructorJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("member_id", "name", "picture")
    private val memberIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "member_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<ScheduleFilterInstructorJsonModel>? = null

    override fun fromJson(reader: JsonReader): ScheduleFilterInstructorJsonModel {
        var member_id: Long? = null
        var name: String? = null
        var picture: String? = null
        // All bits start set. Clearing bit 2 (value 4) records that picture was read; a bit still
        // set later asks the constructor for that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> member_id = memberIdAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("member_id", "member_id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    picture = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("picture", "picture", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with only bit 2 cleared, meaning picture was read, so the cast below
        // never meets null.
        if (mask == 0xfffffffb.toInt()) {
            // member_id is checked before name, so when both are missing the error names
            // member_id.
            return ScheduleFilterInstructorJsonModel(member_id ?:
                    throw Util.missingProperty("member_id", "member_id", reader), name ?:
                    throw Util.missingProperty("name", "name", reader),
                    picture as String)
        }
        // The parameters are long, String, String, the int mask and the marker. The field is
        // volatile so other threads see the cached constructor, and a race only repeats the
        // lookup.
        val localConstructorRef = this.constructorRef ?:
                ScheduleFilterInstructorJsonModel::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@ScheduleFilterInstructorJsonModelJsonAdapter.constructorRef = this
        }
        // When picture is absent, mask stays -1 and null goes in for picture; the set bit 2 makes
        // the constructor use "".
        return localConstructorRef.newInstance(member_id ?:
                throw Util.missingProperty("member_id", "member_id", reader), name ?:
                throw Util.missingProperty("name", "name", reader), picture, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ScheduleFilterInstructorJsonModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("member_id")
        memberIdAdapter.toJson(writer, value.member_id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("picture")
        stringAdapter.toJson(writer, value.picture)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("ScheduleFilterInstructorJsonModel").append(')')
        }
    }
}
