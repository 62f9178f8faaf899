/*
 * Converts FoodPlanJsonRequestBody to and from a JSON object for Moshi. There are four element
 * adapters, one per value type, and each is shared by every field of that type. fromJson matches
 * keys by position through options and keeps the values in nullable locals. It builds the object
 * only after the whole JSON object has been consumed. Every field is required and non-null in both
 * directions, and toJson always writes all sixteen keys in declaration order.
 */
package velrato.android.common.domain.api.foodplan.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class FoodPlanJsonRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<FoodPlanJsonRequestBody>() {

    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in fromJson. For example, diet_id is 0 and timestamp_edit is 15, and any name that is not
     * listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("diet_id", "pref_weight", "calories", "protein", "fats", "carbs", "daily_need", "start_date", "end_date", "workhours", "workdays", "sleeptime", "active_type", "work_type", "timestamp_created", "timestamp_edit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "diet_id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "pref_weight")

    /**
     * This one Int adapter serves all ten Int fields, even though it was requested under the
     * calories name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "calories")

    /**
     * Shared by the four Long fields, which are both dates and both timestamps.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "start_date")

    override fun fromJson(reader: JsonReader): FoodPlanJsonRequestBody {
        reader.beginObject()
        // Every local starts as null, so after the loop a null means that key never appeared. The
        // field types themselves cannot hold null.
        var diet_id: String? = null
        var pref_weight: Double? = null
        var calories: Int? = null
        var protein: Int? = null
        var fats: Int? = null
        var carbs: Int? = null
        var daily_need: Int? = null
        var start_date: Long? = null
        var end_date: Long? = null
        var workhours: Int? = null
        var workdays: Int? = null
        var sleeptime: Int? = null
        var active_type: Int? = null
        var work_type: Int? = null
        var timestamp_created: Long? = null
        var timestamp_edit: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its whole value are skipped, even when the value is a
                    // nested object or array, so extra keys do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws at once through unexpectedNull, while an absent key
                // is caught later by missingProperty. If a key repeats, the later value overwrites
                // the earlier one.
                0 -> diet_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diet_id", "diet_id", reader)
                1 -> pref_weight = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pref_weight", "pref_weight", reader)
                2 -> calories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calories", "calories", reader)
                3 -> protein = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protein", "protein", reader)
                4 -> fats = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fats", "fats", reader)
                5 -> carbs = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carbs", "carbs", reader)
                6 -> daily_need = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daily_need", "daily_need", reader)
                7 -> start_date = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start_date", "start_date", reader)
                8 -> end_date = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end_date", "end_date", reader)
                9 -> workhours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workhours", "workhours", reader)
                10 -> workdays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workdays", "workdays", reader)
                11 -> sleeptime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sleeptime", "sleeptime", reader)
                12 -> active_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active_type", "active_type", reader)
                13 -> work_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("work_type", "work_type", reader)
                14 -> timestamp_created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp_created", "timestamp_created", reader)
                15 -> timestamp_edit = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader)
            }
        }
        // Consumes the closing brace before the object is built, which leaves the reader
        // positioned after this object for any enclosing read.
        reader.endObject()

        // Only the first absent field, in constructor order, is reported. For
        // {"diet_id":"a","extra":1}, extra is skipped and the error names pref_weight.
        return FoodPlanJsonRequestBody(
            diet_id = diet_id ?: throw Util.missingProperty("diet_id", "diet_id", reader),
            pref_weight = pref_weight ?: throw Util.missingProperty("pref_weight", "pref_weight", reader),
            calories = calories ?: throw Util.missingProperty("calories", "calories", reader),
            protein = protein ?: throw Util.missingProperty("protein", "protein", reader),
            fats = fats ?: throw Util.missingProperty("fats", "fats", reader),
            carbs = carbs ?: throw Util.missingProperty("carbs", "carbs", reader),
            daily_need = daily_need ?: throw Util.missingProperty("daily_need", "daily_need", reader),
            start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
            end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
            workhours = workhours ?: throw Util.missingProperty("workhours", "workhours", reader),
            workdays = workdays ?: throw Util.missingProperty("workdays", "workdays", reader),
            sleeptime = sleeptime ?: throw Util.missingProperty("sleeptime", "sleeptime", reader),
            active_type = active_type ?: throw Util.missingProperty("active_type", "active_type", reader),
            work_type = work_type ?: throw Util.missingProperty("work_type", "work_type", reader),
            timestamp_created = timestamp_created ?: throw Util.missingProperty("timestamp_created", "timestamp_created", reader),
            timestamp_edit = timestamp_edit ?: throw Util.missingProperty("timestamp_edit", "timestamp_edit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FoodPlanJsonRequestBody?) {
        // A null value is refused here, so callers that need a JSON null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each key is written with the same shared adapter that fromJson uses to read it, so the
        // output reads back into an equal object.
        writer.beginObject()
        writer.name("diet_id")
        stringAdapter.toJson(writer, value.diet_id)
        writer.name("pref_weight")
        doubleAdapter.toJson(writer, value.pref_weight)
        writer.name("calories")
        intAdapter.toJson(writer, value.calories)
        writer.name("protein")
        intAdapter.toJson(writer, value.protein)
        writer.name("fats")
        intAdapter.toJson(writer, value.fats)
        writer.name("carbs")
        intAdapter.toJson(writer, value.carbs)
        writer.name("daily_need")
        intAdapter.toJson(writer, value.daily_need)
        writer.name("start_date")
        longAdapter.toJson(writer, value.start_date)
        writer.name("end_date")
        longAdapter.toJson(writer, value.end_date)
        writer.name("workhours")
        intAdapter.toJson(writer, value.workhours)
        writer.name("workdays")
        intAdapter.toJson(writer, value.workdays)
        writer.name("sleeptime")
        intAdapter.toJson(writer, value.sleeptime)
        writer.name("active_type")
        intAdapter.toJson(writer, value.active_type)
        writer.name("work_type")
        intAdapter.toJson(writer, value.work_type)
        writer.name("timestamp_created")
        longAdapter.toJson(writer, value.timestamp_created)
        writer.name("timestamp_edit")
        longAdapter.toJson(writer, value.timestamp_edit)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 45 is exactly the length of the result: 21 characters for the prefix, 23
        // for the type name and 1 for the closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("FoodPlanJsonRequestBody").append(')')
        }
    }
}
