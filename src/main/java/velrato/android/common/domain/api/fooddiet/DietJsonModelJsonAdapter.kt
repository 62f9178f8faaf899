/*
 * Converts DietJsonModel to and from JSON objects with Moshi, reading the seven keys in options
 * through one Long adapter and one String adapter. fromJson keeps a bit mask of which defaulted
 * string fields it read. When all four appeared it calls the plain constructor; otherwise it uses
 * a cached default-argument constructor. toJson writes every field back in declaration order.
 */
package velrato.android.common.domain.api.fooddiet

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UnnecessaryAbstractClass")
class DietJsonModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DietJsonModel>() {

    /**
     * The key order here fixes the indices that selectName returns, and the when branches in
     * fromJson depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("carb",
            "protein",
            "fat",
            "name",
            "description",
            "type",
            "select")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "carb")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * The reflective lookup is cached once it is found. Volatile makes the cached value visible
     * across threads, and two racing threads can at worst both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<DietJsonModel>? = null

    override fun fromJson(reader: JsonReader): DietJsonModel {
        var carb: Long? = null
        var protein: Long? = null
        var fat: Long? = null
        var name: String? = null
        var description: String? = null
        var type: String? = null
        var select: String? = null
        // The mask starts with every bit set. Clearing bit 3, 4, 5 or 6 records that name,
        // description, type or select was read, so a bit that stays set means the declared default
        // is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here instead of falling back to a default. An
                // absent key only throws later, and only for carb, protein and fat.
                0 -> carb = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carb",
                        "carb", reader)

                1 -> protein = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protein",
                        "protein", reader)

                2 -> fat = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fat", "fat",
                        reader)

                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "description", "description", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    select = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("select",
                            "select", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff87 is -1 with bits 3 to 6 cleared, so all four strings were present and the
        // non-null assertions hold. A body with only carb, protein, fat and name gives mask
        // 0xfffffff7 and takes the else branch.
        if (mask == 0xffffff87.toInt()) {
            return DietJsonModel(
                carb = carb ?: throw Util.missingProperty("carb", "carb", reader),
                protein = protein ?: throw Util.missingProperty("protein", "protein", reader),
                fat = fat ?: throw Util.missingProperty("fat", "fat", reader),
                name = name!!,
                description = description!!,
                type = type!!,
                select = select!!
            )
        } else {
            val localConstructor: Constructor<DietJsonModel>? = this.constructorRef
            val constructor: Constructor<DietJsonModel> = if (localConstructor == null) {
                // The signature is the seven properties plus the Int mask and Moshi's marker type,
                // matching the constructor Kotlin generates for classes with default arguments.
                val newConstructor: Constructor<DietJsonModel> =
                    DietJsonModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            // Strings still null here are replaced by the class defaults because their mask bits
            // are still set. The trailing null fills the marker slot.
            return constructor.newInstance(
                carb ?: throw Util.missingProperty("carb", "carb", reader),
                    protein ?: throw Util.missingProperty("protein", "protein", reader),
                    fat ?: throw Util.missingProperty("fat", "fat", reader),
                    name,
                    description,
                    type,
                    select,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: DietJsonModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("carb")
        longAdapter.toJson(writer, value.carb)
        writer.name("protein")
        longAdapter.toJson(writer, value.protein)
        writer.name("fat")
        longAdapter.toJson(writer, value.fat)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("select")
        stringAdapter.toJson(writer, value.select)
        writer.endObject()
    }

    /**
     * The 35 is only an initial capacity hint for the builder.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(")
            append("DietJsonModel")
            append(')')
        }
}
