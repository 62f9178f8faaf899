/*
 * Converts between JSON objects and EquipmentJsonModel with Moshi, using the keys ID, Code, Name
 * and Quantity. fromJson reads the object once, stores each known key in a local and skips any
 * other key. It then builds the model with the plain constructor, or, when Quantity was absent,
 * with a cached reflective default-arguments constructor. toJson writes the four keys in a fixed
 * order through the same per-type adapters.
 */
package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EquipmentJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<EquipmentJsonModel>() {
    /**
     * Index order here matches the when branches in fromJson: 0 is ID, 1 is Code, 2 is Name and 3
     * is Quantity.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ID", "Code", "Name", "Quantity")

    private val idAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "ID")

    /**
     * One adapter serves both Code and Name, since both are non-null strings with no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "Code")

    /**
     * The boxed Int type lets Quantity hold a JSON null, unlike ID.
     */
    private val quantityAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "Quantity")

    /**
     * Caches the default-arguments constructor after its first lookup; concurrent first calls may
     * each do the lookup and store the result.
     */
    @Volatile
    private var constructorRef: Constructor<EquipmentJsonModel>? = null
    /**
     * Capacity 40 equals the 21 + 18 + 1 characters appended.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("EquipmentJsonModel").append(')')
    }

    override fun fromJson(reader: JsonReader): EquipmentJsonModel? {
        var iD: Int? = null
        var code: String? = null
        var name: String? = null
        var quantity: Int? = null
        // A set bit marks a property that was absent, so its default value applies
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values; a repeated known
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    iD = idAdapter.fromJson(reader)
                    // An explicit null for a required key fails here, while a key that never
                    // appears fails later with missingProperty.
                    if (iD == null) {
                        throw Util.unexpectedNull("ID", "ID", reader)
                    }
                }
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("Code", "Code", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("Name", "Name", reader)
                    }
                }
                3 -> {
                    quantity = quantityAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null Quantity
                    // stays null and the default is not used.
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Only bit 3 is ever cleared. With all four keys present, mask0 equals ~0x8 and the plain
        // constructor runs; if Quantity is omitted, mask0 stays -1 and the else branch runs.
        if (mask0 == 0x8.inv()) {
            return EquipmentJsonModel(
                    iD ?: throw Util.missingProperty("ID", "ID", reader),
                    code ?: throw Util.missingProperty("Code", "Code", reader),
                    name ?: throw Util.missingProperty("Name", "Name", reader),
                    quantity
            )
        } else {
            val localConstructor: Constructor<EquipmentJsonModel> =
                    constructorRef ?: EquipmentJsonModel::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@EquipmentJsonModelJsonAdapter.constructorRef = this
                    }
            // The trailing mask and null marker fill the synthetic constructor's extra parameters;
            // a set bit 3 makes it use Quantity's declared default.
            return localConstructor.newInstance(
                    iD ?: throw Util.missingProperty("ID", "ID", reader),
                    code ?: throw Util.missingProperty("Code", "Code", reader),
                    name ?: throw Util.missingProperty("Name", "Name", reader),
                    quantity,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EquipmentJsonModel?) {
        if (value_ == null) {
            // Callers that need to write null must wrap this adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        idAdapter.toJson(writer, value_.ID)

        writer.name("Code")
        stringAdapter.toJson(writer, value_.Code)

        writer.name("Name")
        stringAdapter.toJson(writer, value_.Name)

        writer.name("Quantity")
        // A null Quantity is written as a JSON null, which the writer drops along with its name
        // unless serializeNulls is set.
        quantityAdapter.toJson(writer, value_.Quantity)

        writer.endObject()
    }
}
