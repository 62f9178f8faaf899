/*
 * Converts between a JSON object keyed by numeric strings and NutrientValueJsonModel, whose 29
 * fields are all Double?. Reading matches each key against options, where the key's position picks
 * the field. The value is read with the shared doubleAdapter, and that position's bit in mask0 is
 * cleared; unknown keys are skipped. If every key was seen, the primary constructor is called.
 * Otherwise a cached reflective constructor receives mask0, so fields whose keys never appeared
 * take NutrientValueJsonModel's declared defaults. Writing emits the same 29 keys in the same
 * order.
 */
package velrato.android.common.domain.api.fooddefinition.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to obtain the Double adapter; across reads it keeps no state
 * except the cached constructor.
 */
class NutrientValueJsonModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NutrientValueJsonModel>() {
    /**
     * A key's index in this list is the field index used by fromJson's when branches and the bit
     * position in mask0: "203" is 0 (protein) and "645" is 28 (fattyAcidsUnsaturated). Reordering
     * or adding keys needs matching changes in fromJson, in the mask comparison and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("203", "204", "205",
            "208", "221", "268", "269", "291", "301", "303", "304", "305", "306", "307", "309",
            "312", "317", "319", "323", "328", "401", "404", "405", "415", "418", "431", "601",
            "606", "645")

    /**
     * One adapter serves all 29 fields because each is a nullable Double; javaObjectType asks for
     * java.lang.Double rather than the primitive, so JSON null can be read and written.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "protein")

    @Volatile
    private var constructorRef: Constructor<NutrientValueJsonModel>? = null

    override fun fromJson(reader: JsonReader): NutrientValueJsonModel? {
        // Both branches below assign result, so a normal return always carries an instance despite
        // the nullable type.
        var result: NutrientValueJsonModel? = null
        var protein: Double? = null
        var fat: Double? = null
        var carbohydrate: Double? = null
        var calories: Double? = null
        var alcohol: Double? = null
        var kilojoule: Double? = null
        var sugars: Double? = null
        var fiber: Double? = null
        var calcium: Double? = null
        var iron: Double? = null
        var magnesium: Double? = null
        var phosphorus: Double? = null
        var potassium: Double? = null
        var sodium: Double? = null
        var zinc: Double? = null
        var copper: Double? = null
        var selenium: Double? = null
        var vitaminA: Double? = null
        var vitaminE: Double? = null
        var vitaminD: Double? = null
        var vitaminC: Double? = null
        var vitaminB1: Double? = null
        var vitaminB2: Double? = null
        var vitaminB6: Double? = null
        var vitaminB12: Double? = null
        var folic: Double? = null
        var cholesterol: Double? = null
        var fattyAcidsSaturated: Double? = null
        var fattyAcidsUnsaturated: Double? = null
        // Starts with all 32 bits set, and each field read clears its own bit, so a bit still set
        // afterwards marks a key absent from the JSON. An explicit JSON null still clears the bit,
        // so that field ends up null rather than taking its default.
        var mask0 = -1
        // Input that is not an object, such as an array or a bare number, fails here before any
        // field is assigned.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, including nested objects or arrays, are
                    // consumed whole so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and clearing an already-cleared
                    // bit changes nothing.
                    protein = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    fat = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    carbohydrate = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    calories = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    alcohol = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    kilojoule = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    sugars = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    fiber = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    calcium = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    iron = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    magnesium = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    phosphorus = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    potassium = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    sodium = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    zinc = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    copper = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    selenium = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    vitaminA = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    vitaminE = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    vitaminD = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    vitaminC = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    vitaminB1 = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    vitaminB2 = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    vitaminB6 = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    vitaminB12 = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    folic = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    cholesterol = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    fattyAcidsSaturated = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    fattyAcidsUnsaturated = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
            }
        }
        // Consumes the closing brace so the reader is left just after this object, which matters
        // when it is nested inside a larger document.
        reader.endObject()
        // Clearing bits 0 through 28 of -1 leaves only bits 29 to 31 set, which is 0xE0000000, or
        // -0x20000000 as a signed Int; equality therefore means all 29 keys appeared. For example,
        // input with only "203" gives mask0 = -2 (0xFFFFFFFE), which fails this test and takes the
        // reflective branch.
        if (mask0 == -0x20000000) {
            // Every value was read, so the ordinary constructor is used and no defaults apply; the
            // casts leave each value unchanged.
            @Suppress("UNCHECKED_CAST") result = NutrientValueJsonModel(
                    protein = protein as Double?,
                    fat = fat as Double?,
                    carbohydrate = carbohydrate as Double?,
                    calories = calories as Double?,
                    alcohol = alcohol as Double?,
                    kilojoule = kilojoule as Double?,
                    sugars = sugars as Double?,
                    fiber = fiber as Double?,
                    calcium = calcium as Double?,
                    iron = iron as Double?,
                    magnesium = magnesium as Double?,
                    phosphorus = phosphorus as Double?,
                    potassium = potassium as Double?,
                    sodium = sodium as Double?,
                    zinc = zinc as Double?,
                    copper = copper as Double?,
                    selenium = selenium as Double?,
                    vitaminA = vitaminA as Double?,
                    vitaminE = vitaminE as Double?,
                    vitaminD = vitaminD as Double?,
                    vitaminC = vitaminC as Double?,
                    vitaminB1 = vitaminB1 as Double?,
                    vitaminB2 = vitaminB2 as Double?,
                    vitaminB6 = vitaminB6 as Double?,
                    vitaminB12 = vitaminB12 as Double?,
                    folic = folic as Double?,
                    cholesterol = cholesterol as Double?,
                    fattyAcidsSaturated = fattyAcidsSaturated as Double?,
                    fattyAcidsUnsaturated = fattyAcidsUnsaturated as Double?
            )
        } else {
            // Looks up the Kotlin constructor that takes the 29 fields plus an Int mask and a
            // marker parameter. In that convention, a set bit n makes parameter n use its declared
            // default instead of the passed value. The lookup happens once and is stored in
            // constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NutrientValueJsonModel> = this.constructorRef
                    ?: NutrientValueJsonModel::class.java.getDeclaredConstructor(
                            java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                            java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                            java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                            java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                            java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                            java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                            java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                            java.lang.Double::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Every field is passed, including those never read, because each slot must be filled;
            // the callee ignores the passed value wherever mask0 has that bit set, and the
            // trailing null fills the marker. Example: JSON {"208": 95.0} clears only bit 3, so
            // calories gets 95.0 and the other 28 fields take their defaults.
            result = localConstructor.newInstance(
                    protein,
                    fat,
                    carbohydrate,
                    calories,
                    alcohol,
                    kilojoule,
                    sugars,
                    fiber,
                    calcium,
                    iron,
                    magnesium,
                    phosphorus,
                    potassium,
                    sodium,
                    zinc,
                    copper,
                    selenium,
                    vitaminA,
                    vitaminE,
                    vitaminD,
                    vitaminC,
                    vitaminB1,
                    vitaminB2,
                    vitaminB6,
                    vitaminB12,
                    folic,
                    cholesterol,
                    fattyAcidsSaturated,
                    fattyAcidsUnsaturated,
                    mask0,
                    null
            )
        }
        return result
    }

    /**
     * Rejects null instead of writing JSON null; callers holding a nullable value need the
     * nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: NutrientValueJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 29 keys are written in options order even when a field is null, and doubleAdapter
        // writes JSON null for those. If the writer keeps nulls, reading the output back clears
        // every bit and uses the primary constructor. If the writer drops them, those keys are
        // absent on reading, so the fields get their defaults instead of null.
        writer.beginObject()
        writer.name("203")
        doubleAdapter.toJson(writer, value_.protein)
        writer.name("204")
        doubleAdapter.toJson(writer, value_.fat)
        writer.name("205")
        doubleAdapter.toJson(writer, value_.carbohydrate)
        writer.name("208")
        doubleAdapter.toJson(writer, value_.calories)
        writer.name("221")
        doubleAdapter.toJson(writer, value_.alcohol)
        writer.name("268")
        doubleAdapter.toJson(writer, value_.kilojoule)
        writer.name("269")
        doubleAdapter.toJson(writer, value_.sugars)
        writer.name("291")
        doubleAdapter.toJson(writer, value_.fiber)
        writer.name("301")
        doubleAdapter.toJson(writer, value_.calcium)
        writer.name("303")
        doubleAdapter.toJson(writer, value_.iron)
        writer.name("304")
        doubleAdapter.toJson(writer, value_.magnesium)
        writer.name("305")
        doubleAdapter.toJson(writer, value_.phosphorus)
        writer.name("306")
        doubleAdapter.toJson(writer, value_.potassium)
        writer.name("307")
        doubleAdapter.toJson(writer, value_.sodium)
        writer.name("309")
        doubleAdapter.toJson(writer, value_.zinc)
        writer.name("312")
        doubleAdapter.toJson(writer, value_.copper)
        writer.name("317")
        doubleAdapter.toJson(writer, value_.selenium)
        writer.name("319")
        doubleAdapter.toJson(writer, value_.vitaminA)
        writer.name("323")
        doubleAdapter.toJson(writer, value_.vitaminE)
        writer.name("328")
        doubleAdapter.toJson(writer, value_.vitaminD)
        writer.name("401")
        doubleAdapter.toJson(writer, value_.vitaminC)
        writer.name("404")
        doubleAdapter.toJson(writer, value_.vitaminB1)
        writer.name("405")
        doubleAdapter.toJson(writer, value_.vitaminB2)
        writer.name("415")
        doubleAdapter.toJson(writer, value_.vitaminB6)
        writer.name("418")
        doubleAdapter.toJson(writer, value_.vitaminB12)
        writer.name("431")
        doubleAdapter.toJson(writer, value_.folic)
        writer.name("601")
        doubleAdapter.toJson(writer, value_.cholesterol)
        writer.name("606")
        doubleAdapter.toJson(writer, value_.fattyAcidsSaturated)
        writer.name("645")
        doubleAdapter.toJson(writer, value_.fattyAcidsUnsaturated)
        writer.endObject()
    }

    /**
     * The capacity of 44 is the exact length of the label: 21 characters for the prefix, 22 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("NutrientValueJsonModel").append(')')
    }
}
