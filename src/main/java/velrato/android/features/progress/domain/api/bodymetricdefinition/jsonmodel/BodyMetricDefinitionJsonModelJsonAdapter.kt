/*
 * Converts BodyMetricDefinitionJsonModel to and from a JSON object with twelve snake_case keys,
 * using shared Moshi adapters for each value kind. fromJson walks the keys through a fixed options
 * table and rejects explicit nulls in required fields. It also records in an int mask which
 * optional keys were seen. When all four optional keys appear it calls the primary constructor;
 * otherwise it calls Kotlin's synthetic default-argument constructor through reflection, cached in
 * a volatile field, so absent keys take the model's defaults. toJson writes every property back in
 * the same key order.
 */
package velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BodyMetricDefinitionJsonModelJsonAdapter(moshi: Moshi) : JsonAdapter<BodyMetricDefinitionJsonModel>() {
    /**
     * selectName returns the index into this list, and each branch in fromJson is numbered to
     * match, so inserting or reordering a key means renumbering the branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "read_only", "pro_only", "unit_type",
            "default_value", "min", "max", "order", "increment", "unit_metric", "unit_imperial")

    /**
     * One non-null String adapter serves both type and name.
     */
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Shared by read_only, pro_only, unit_type and order; the null checks after each read turn a
     * JSON null into a named error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "read_only")

    /**
     * Nullable Float adapter, reused for min, so a JSON null here is kept as a value rather than
     * rejected.
     */
    private val defaultValueAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "default_value")

    /**
     * Non-null Float adapter shared by max and increment; unit_metric and unit_imperial likewise
     * share the nullable String adapter below.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "max")

    private val unitMetricAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "unit_metric")

    /**
     * The reflective constructor lookup is done once and reused; volatile makes the stored
     * constructor visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BodyMetricDefinitionJsonModel>? = null

    override fun fromJson(reader: JsonReader): BodyMetricDefinitionJsonModel {
        reader.beginObject()

        // Starts with every bit set; clearing bit 5, 6, 10 or 11 records that default_value, min,
        // unit_metric or unit_imperial was present, matching their parameter positions.
        var mask = -1
        var type: String? = null
        var name: String? = null
        var readOnly: Int? = null
        var proOnly: Int? = null
        var unitType: Int? = null
        var defaultValue: Float? = null
        var min: Float? = null
        var max: Float? = null
        var order: Int? = null
        var increment: Float? = null
        var unitMetric: String? = null
        var unitImperial: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = typeAdapter.fromJson(reader)

                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                1 -> {
                    name = typeAdapter.fromJson(reader)

                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    readOnly = intAdapter.fromJson(reader)

                    if (readOnly == null) {
                        throw Util.unexpectedNull("read_only", "read_only", reader)
                    }
                }
                3 -> {
                    proOnly = intAdapter.fromJson(reader)

                    if (proOnly == null) {
                        throw Util.unexpectedNull("pro_only", "pro_only", reader)
                    }
                }
                4 -> {
                    unitType = intAdapter.fromJson(reader)

                    if (unitType == null) {
                        throw Util.unexpectedNull("unit_type", "unit_type", reader)
                    }
                }
                5 -> {
                    defaultValue = defaultValueAdapter.fromJson(reader)

                    // Bit 5 (0x20) is cleared even when the value is JSON null, so an explicit
                    // null replaces the model default instead of falling back to it.
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    min = defaultValueAdapter.fromJson(reader)

                    mask = mask and 0x40.inv()
                }
                7 -> {
                    max = floatAdapter.fromJson(reader)

                    if (max == null) {
                        throw Util.unexpectedNull("max", "max", reader)
                    }
                }
                8 -> {
                    order = intAdapter.fromJson(reader)

                    if (order == null) {
                        throw Util.unexpectedNull("order", "order", reader)
                    }
                }
                9 -> {
                    increment = floatAdapter.fromJson(reader)

                    if (increment == null) {
                        throw Util.unexpectedNull("increment", "increment", reader)
                    }
                }
                10 -> {
                    unitMetric = unitMetricAdapter.fromJson(reader)

                    mask = mask and 0x400.inv()
                }
                11 -> {
                    unitImperial = unitMetricAdapter.fromJson(reader)

                    mask = mask and 0x800.inv()
                }
            }
        }

        reader.endObject()

        // 0xfffff39f is -1 with bits 5, 6, 10 and 11 cleared; an object lacking only min leaves
        // bit 6 set, giving 0xfffff3df, and so takes the reflective branch.
        return if (mask == 0xfffff39f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            @Suppress("UNCHECKED_CAST")
            BodyMetricDefinitionJsonModel(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    read_only = readOnly ?: throw Util.missingProperty("read_only", "read_only", reader),
                    pro_only = proOnly ?: throw Util.missingProperty("pro_only", "pro_only", reader),
                    unit_type = unitType ?: throw Util.missingProperty("unit_type", "unit_type", reader),
                    default_value = defaultValue,
                    min = min,
                    max = max ?: throw Util.missingProperty("max", "max", reader),
                    order = order ?: throw Util.missingProperty("order", "order", reader),
                    increment = increment ?: throw Util.missingProperty("increment", "increment", reader),
                    unit_metric = unitMetric,
                    unit_imperial = unitImperial)
        } else {
            // Reflectively invoke the synthetic defaults constructor

            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BodyMetricDefinitionJsonModel> = this.constructorRef ?:
            BodyMetricDefinitionJsonModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Float::class.javaObjectType, Float::class.javaObjectType,
                    Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Fourteen slots: the twelve constructor parameters, then the mask and the marker
            // argument that end the synthetic constructor's signature.
            val arguments = arrayOfNulls<Any?>(14)
            // Required keys that never appeared are reported as missing here, after the whole
            // object is consumed; explicit nulls were already rejected inside the loop.
            arguments[0] = type ?: throw Util.missingProperty("type", "type", reader)
            arguments[1] = name ?: throw Util.missingProperty("name", "name", reader)
            arguments[2] = readOnly ?: throw Util.missingProperty("read_only", "read_only", reader)
            arguments[3] = proOnly ?: throw Util.missingProperty("pro_only", "pro_only", reader)
            arguments[4] = unitType ?: throw Util.missingProperty("unit_type", "unit_type", reader)
            arguments[5] = defaultValue
            arguments[6] = min
            arguments[7] = max ?: throw Util.missingProperty("max", "max", reader)
            arguments[8] = order ?: throw Util.missingProperty("order", "order", reader)
            arguments[9] = increment ?: throw Util.missingProperty("increment", "increment", reader)
            arguments[10] = unitMetric
            arguments[11] = unitImperial
            // Bits still set mark optional keys that were absent; the synthetic constructor
            // ignores the null in those slots and uses the model default instead.
            arguments[12] = mask
            arguments[13] = null
            // Reflection unboxes the Int and Float values into the primitive parameters declared
            // above; an exception thrown by the constructor arrives wrapped by newInstance.
            localConstructor.newInstance(*arguments)
        }
    }

    /**
     * Writes all twelve keys in the options-table order; whether a null optional's key appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BodyMetricDefinitionJsonModel?) {
        if (value_ == null) {
            // A null model is rejected outright; callers writing nullable values must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)

        writer.name("name")
        typeAdapter.toJson(writer, value_.name)

        writer.name("read_only")
        intAdapter.toJson(writer, value_.read_only)

        writer.name("pro_only")
        intAdapter.toJson(writer, value_.pro_only)

        writer.name("unit_type")
        intAdapter.toJson(writer, value_.unit_type)

        writer.name("default_value")
        defaultValueAdapter.toJson(writer, value_.default_value)

        writer.name("min")
        defaultValueAdapter.toJson(writer, value_.min)

        writer.name("max")
        floatAdapter.toJson(writer, value_.max)

        writer.name("order")
        intAdapter.toJson(writer, value_.order)

        writer.name("increment")
        floatAdapter.toJson(writer, value_.increment)

        writer.name("unit_metric")
        unitMetricAdapter.toJson(writer, value_.unit_metric)

        writer.name("unit_imperial")
        unitMetricAdapter.toJson(writer, value_.unit_imperial)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model type; 51 is only the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("BodyMetricDefinitionJsonModel")

            append(')')
        }
    }
}
