/*
 * Reads and writes InstructorJsonModel from the JSON keys ID, FirstName, LastName and FullName.
 * fromJson walks the object once, matching each key against options by index, and records in mask0
 * which optional keys appeared. It then calls the plain constructor, or, when an optional key was
 * missing, a constructor found by reflection that takes the mask and applies the Kotlin defaults.
 * toJson always writes all four keys.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InstructorJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<InstructorJsonModel>() {
    /**
     * The index of each name here is the branch number in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ID", "FirstName", "LastName", "FullName")

    private val idAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "ID")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "FirstName")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "LastName")

    @Volatile
    private var constructorRef: Constructor<InstructorJsonModel>? = null
    /**
     * 41 is the length of the resulting text, so the builder needs no resizing.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("InstructorJsonModel").append(')')
    }

    override fun fromJson(reader: JsonReader): InstructorJsonModel? {
        var iD: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var fullName: String? = null
        // A set bit marks a property that was absent, so its default value applies
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // ID and FirstName reject a JSON null; a missing key is reported only after the
                // object ends.
                0 -> iD = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ID", "ID", reader)
                1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("FirstName", "FirstName", reader)
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    // Bit 2 is LastName's parameter position; bit 3, cleared below, is FullName's.
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    fullName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // The test passes only when both optional keys were present. For example, with only
        // LastName present mask0 is the inverse of 0x4, which fails this test and takes the
        // reflective path with FullName's bit still set.
        if (mask0 == 0xc.inv()) {
            return InstructorJsonModel(
                    iD ?: throw Util.missingProperty("ID", "ID", reader),
                    firstName ?: throw Util.missingProperty("FirstName", "FirstName", reader),
                    lastName,
                    fullName
            )
        } else {
            // With LastName or FullName absent, the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<InstructorJsonModel> =
                    constructorRef ?: InstructorJsonModel::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@InstructorJsonModelJsonAdapter.constructorRef = this
                    }
            // The mask tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    iD ?: throw Util.missingProperty("ID", "ID", reader),
                    firstName ?: throw Util.missingProperty("FirstName", "FirstName", reader),
                    lastName,
                    fullName,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InstructorJsonModel?) {
        // A null value is rejected here; wrapping the adapter with nullSafe allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        idAdapter.toJson(writer, value_.ID)
        writer.name("FirstName")
        stringAdapter.toJson(writer, value_.FirstName)
        writer.name("LastName")
        nullableStringAdapter.toJson(writer, value_.LastName)
        writer.name("FullName")
        nullableStringAdapter.toJson(writer, value_.FullName)
        writer.endObject()
    }
}
