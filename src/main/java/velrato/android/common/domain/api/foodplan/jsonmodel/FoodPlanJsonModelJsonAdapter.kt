/*
 * Converts FoodPlanJsonModel to and from JSON objects with Moshi, and maps each snake_case key to
 * the property of the same name. The field adapters are looked up once from the Moshi instance in
 * the constructor, and every fromJson and toJson call reuses them. fromJson reads the object's
 * keys, in any order, into local variables and records in a bit mask which of protein, fats and
 * carbs appeared. It then builds the model through the ordinary constructor, or, when any of those
 * three were absent, through a default-argument constructor found by reflection and cached in
 * constructorRef. toJson writes all eighteen keys in a fixed order.
 */
package velrato.android.common.domain.api.foodplan.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class FoodPlanJsonModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FoodPlanJsonModel>() {
    /**
     * Key order here fixes the indices that selectName returns, so the when branches in fromJson
     * (0 for id through 17 for timestamp_edit) must stay in step with this list whenever a key is
     * added or moved.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "diet_id",
            "user_id",
            "pref_weight",
            "calories",
            "protein",
            "fats",
            "carbs",
            "daily_need",
            "start_date",
            "end_date",
            "workdays",
            "workhours",
            "sleeptime",
            "active_type",
            "work_type",
            "timestamp_created",
            "timestamp_edit",
        )

    @Volatile
    private var constructorRef: Constructor<FoodPlanJsonModel>? = null

    /**
     * Long adapter built from the primitive class; it reads and writes only id.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val dietIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "diet_id")

    /**
     * Every non-null Int property shares this adapter (calories, daily_need, the dates, the
     * timestamps and the rest), even though the name passed here is user_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "user_id")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "pref_weight")

    /**
     * Boxed Int adapter for the three nullable properties protein, fats and carbs, so a JSON null
     * for them reads back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "protein")

    override fun fromJson(reader: JsonReader): FoodPlanJsonModel {
        reader.beginObject()
        // Starts with every bit set. Reading protein, fats or carbs clears bit 5, 6 or 7, which
        // are their constructor positions, so a bit still set later marks a property the JSON
        // never contained. A key that is present with a null value still clears its bit.
        var mask: Int = -1
        var id: Long? = null
        var diet_id: String? = null
        var user_id: Int? = null
        var pref_weight: Float? = null
        var calories: Int? = null
        var protein: Int? = null
        var fats: Int? = null
        var carbs: Int? = null
        var daily_need: Int? = null
        var start_date: Int? = null
        var end_date: Int? = null
        var workdays: Int? = null
        var workhours: Int? = null
        var sleeptime: Int? = null
        var active_type: Int? = null
        var work_type: Int? = null
        var timestamp_created: Int? = null
        var timestamp_edit: Int? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // here along with its value, and keys this model does not know are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = this.idAdapter.fromJson(reader)
                    // A non-null property given an explicit JSON null fails here at once with
                    // unexpectedNull, whereas an absent key is reported only after the object
                    // ends.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    diet_id = this.dietIdAdapter.fromJson(reader)
                    if (diet_id == null) {
                        throw Util.unexpectedNull("diet_id", "diet_id", reader)
                    }
                }

                2 -> {
                    user_id = this.intAdapter.fromJson(reader)
                    if (user_id == null) {
                        throw Util.unexpectedNull("user_id", "user_id", reader)
                    }
                }

                3 -> {
                    pref_weight = this.floatAdapter.fromJson(reader)
                    if (pref_weight == null) {
                        throw Util.unexpectedNull("pref_weight", "pref_weight", reader)
                    }
                }

                4 -> {
                    calories = this.intAdapter.fromJson(reader)
                    if (calories == null) {
                        throw Util.unexpectedNull("calories", "calories", reader)
                    }
                }

                5 -> {
                    protein = this.nullableIntAdapter.fromJson(reader)
                    // Clears bit 5 (0x20) for protein whether the value read was a number or null.
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    fats = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    carbs = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    daily_need = this.intAdapter.fromJson(reader)
                    if (daily_need == null) {
                        throw Util.unexpectedNull("daily_need", "daily_need", reader)
                    }
                }

                9 -> {
                    start_date = this.intAdapter.fromJson(reader)
                    if (start_date == null) {
                        throw Util.unexpectedNull("start_date", "start_date", reader)
                    }
                }

                10 -> {
                    end_date = this.intAdapter.fromJson(reader)
                    if (end_date == null) {
                        throw Util.unexpectedNull("end_date", "end_date", reader)
                    }
                }

                11 -> {
                    workdays = this.intAdapter.fromJson(reader)
                    if (workdays == null) {
                        throw Util.unexpectedNull("workdays", "workdays", reader)
                    }
                }

                12 -> {
                    workhours = this.intAdapter.fromJson(reader)
                    if (workhours == null) {
                        throw Util.unexpectedNull("workhours", "workhours", reader)
                    }
                }

                13 -> {
                    sleeptime = this.intAdapter.fromJson(reader)
                    if (sleeptime == null) {
                        throw Util.unexpectedNull("sleeptime", "sleeptime", reader)
                    }
                }

                14 -> {
                    active_type = this.intAdapter.fromJson(reader)
                    if (active_type == null) {
                        throw Util.unexpectedNull("active_type", "active_type", reader)
                    }
                }

                15 -> {
                    work_type = this.intAdapter.fromJson(reader)
                    if (work_type == null) {
                        throw Util.unexpectedNull("work_type", "work_type", reader)
                    }
                }

                16 -> {
                    timestamp_created = this.intAdapter.fromJson(reader)
                    if (timestamp_created == null) {
                        throw Util.unexpectedNull("timestamp_created", "timestamp_created", reader)
                    }
                }

                17 -> {
                    timestamp_edit = this.intAdapter.fromJson(reader)
                    if (timestamp_edit == null) {
                        throw Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader)
                    }
                }
            }
        }
        reader.endObject()
        // All optional fields (protein, fats, carbs) were present: use the primary constructor
        if (mask == 0xFFFFFF1F.toInt()) {
            // A required property still null here never appeared in the JSON, and the first such
            // property in argument order raises missingProperty.
            return FoodPlanJsonModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                diet_id = diet_id ?: throw Util.missingProperty("diet_id", "diet_id", reader),
                user_id = user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
                pref_weight = pref_weight ?: throw Util.missingProperty("pref_weight", "pref_weight", reader),
                calories = calories ?: throw Util.missingProperty("calories", "calories", reader),
                protein = protein,
                fats = fats,
                carbs = carbs,
                daily_need = daily_need ?: throw Util.missingProperty("daily_need", "daily_need", reader),
                start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
                end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
                workdays = workdays ?: throw Util.missingProperty("workdays", "workdays", reader),
                workhours = workhours ?: throw Util.missingProperty("workhours", "workhours", reader),
                sleeptime = sleeptime ?: throw Util.missingProperty("sleeptime", "sleeptime", reader),
                active_type = active_type ?: throw Util.missingProperty("active_type", "active_type", reader),
                work_type = work_type ?: throw Util.missingProperty("work_type", "work_type", reader),
                timestamp_created = timestamp_created ?: throw Util.missingProperty("timestamp_created", "timestamp_created", reader),
                timestamp_edit = timestamp_edit ?: throw Util.missingProperty("timestamp_edit", "timestamp_edit", reader),
            )
        }
        // Some optional fields were missing: use the synthetic constructor that applies defaults by mask
        val localConstructor: Constructor<FoodPlanJsonModel> =
            this.constructorRef ?: FoodPlanJsonModel::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // Caches the lookup so later calls skip getDeclaredConstructor. The parameter
                // types must match the model's constructor in order: the three nullable Ints use
                // the boxed class, and the Int mask and the marker follow them.
                this.constructorRef = it
            }
        // Arguments follow the order of the looked-up parameter types. The mask tells the
        // constructor which of protein, fats and carbs get their defaults: JSON lacking only fats
        // gives -1 & ~0x20 & ~0x80 = 0xFFFFFF5F, with bit 0x40 still set. The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            diet_id ?: throw Util.missingProperty("diet_id", "diet_id", reader),
            user_id ?: throw Util.missingProperty("user_id", "user_id", reader),
            pref_weight ?: throw Util.missingProperty("pref_weight", "pref_weight", reader),
            calories ?: throw Util.missingProperty("calories", "calories", reader),
            protein,
            fats,
            carbs,
            daily_need ?: throw Util.missingProperty("daily_need", "daily_need", reader),
            start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
            end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
            workdays ?: throw Util.missingProperty("workdays", "workdays", reader),
            workhours ?: throw Util.missingProperty("workhours", "workhours", reader),
            sleeptime ?: throw Util.missingProperty("sleeptime", "sleeptime", reader),
            active_type ?: throw Util.missingProperty("active_type", "active_type", reader),
            work_type ?: throw Util.missingProperty("work_type", "work_type", reader),
            timestamp_created ?: throw Util.missingProperty("timestamp_created", "timestamp_created", reader),
            timestamp_edit ?: throw Util.missingProperty("timestamp_edit", "timestamp_edit", reader),
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FoodPlanJsonModel?,
    ) {
        // A null model is rejected here rather than written as a JSON null, and callers who need
        // nulls must use the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on every call, in the same order as options. protein, fats and
        // carbs go through the nullable adapter, so a null there is passed to the writer as a null
        // value.
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value_.id)
        writer.name("diet_id")
        this.dietIdAdapter.toJson(writer, value_.diet_id)
        writer.name("user_id")
        this.intAdapter.toJson(writer, value_.user_id)
        writer.name("pref_weight")
        this.floatAdapter.toJson(writer, value_.pref_weight)
        writer.name("calories")
        this.intAdapter.toJson(writer, value_.calories)
        writer.name("protein")
        this.nullableIntAdapter.toJson(writer, value_.protein)
        writer.name("fats")
        this.nullableIntAdapter.toJson(writer, value_.fats)
        writer.name("carbs")
        this.nullableIntAdapter.toJson(writer, value_.carbs)
        writer.name("daily_need")
        this.intAdapter.toJson(writer, value_.daily_need)
        writer.name("start_date")
        this.intAdapter.toJson(writer, value_.start_date)
        writer.name("end_date")
        this.intAdapter.toJson(writer, value_.end_date)
        writer.name("workdays")
        this.intAdapter.toJson(writer, value_.workdays)
        writer.name("workhours")
        this.intAdapter.toJson(writer, value_.workhours)
        writer.name("sleeptime")
        this.intAdapter.toJson(writer, value_.sleeptime)
        writer.name("active_type")
        this.intAdapter.toJson(writer, value_.active_type)
        writer.name("work_type")
        this.intAdapter.toJson(writer, value_.work_type)
        writer.name("timestamp_created")
        this.intAdapter.toJson(writer, value_.timestamp_created)
        writer.name("timestamp_edit")
        this.intAdapter.toJson(writer, value_.timestamp_edit)
        writer.endObject()
    }

    /**
     * Capacity 39 equals the length of the built text: 21 characters of prefix, 17 of the model
     * name and 1 closing parenthesis.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("FoodPlanJsonModel").append(')')
        }
}
