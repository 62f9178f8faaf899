/*
 * Reads and writes ScheduleFilterJsonModel as a JSON object of four arrays, handing each array to
 * a list adapter for its element model. fromJson clears one mask bit for each list it reads. It
 * uses the plain constructor only when all four lists appeared; otherwise it passes the mask to
 * Kotlin's default-argument constructor, so each missing list becomes empty. toJson writes all
 * four keys in a fixed order, empty lists included.
 */
package velrato.android.common.domain.api.schedule.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScheduleFilterJsonModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ScheduleFilterJsonModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locations", "instructors",
        "activities", "schedules")

    /**
     * Each list adapter is built from a parameterized List type, so its elements are read and
     * written by whatever adapter Moshi resolves for that element model.
     */
    private val locationsAdapter: JsonAdapter<List<ScheduleFilterLocationJsonModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ScheduleFilterLocationJsonModel::class.java), emptySet(), "locations")

    private val instructorsAdapter: JsonAdapter<List<ScheduleFilterInstructorJsonModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ScheduleFilterInstructorJsonModel::class.java), emptySet(), "instructors")

    private val activitiesAdapter: JsonAdapter<List<ScheduleFilterActivityJsonModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ScheduleFilterActivityJsonModel::class.java), emptySet(), "activities")

    private val schedulesAdapter: JsonAdapter<List<ScheduleFilterScheduleJsonModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ScheduleFilterScheduleJsonModel::class.java), emptySet(), "schedules")

    @Volatile
    private var constructorRef: Constructor<ScheduleFilterJsonModel>? = null

    override fun fromJson(reader: JsonReader): ScheduleFilterJsonModel {
        var locations: List<ScheduleFilterLocationJsonModel>? = null
        var instructors: List<ScheduleFilterInstructorJsonModel>? = null
        var activities: List<ScheduleFilterActivityJsonModel>? = null
        var schedules: List<ScheduleFilterScheduleJsonModel>? = null
        // Bits 0 to 3 (values 1, 2, 4, 8) track locations, instructors, activities and schedules.
        // A bit still set at the end means that list was absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any list throws, rather than falling back to the empty
                    // default.
                    locations = locationsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("locations", "locations", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    instructors = instructorsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("instructors", "instructors", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    activities = activitiesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("activities", "activities", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    schedules = schedulesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("schedules", "schedules", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the low four bits cleared, so every list was read and none of the
        // casts meets null.
        if (mask == 0xfffffff0.toInt()) {
            return ScheduleFilterJsonModel(
                locations as List<ScheduleFilterLocationJsonModel>,
                instructors as List<ScheduleFilterInstructorJsonModel>,
                activities as List<ScheduleFilterActivityJsonModel>,
                schedules as List<ScheduleFilterScheduleJsonModel>
            )
        }
        // The constructor takes the four lists, the int mask and the marker. It is looked up once
        // and cached in the volatile constructorRef.
        val localConstructorRef = constructorRef ?:
        @Suppress("UNCHECKED_CAST")
        ScheduleFilterJsonModel::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
            .also { constructorRef = it }
        // Example: with only locations and schedules present, mask is -1 & ~1 & ~8 = 0xfffffff6.
        // Bits 1 and 2 stay set, so instructors and activities, passed as null, become
        // emptyList().
        return localConstructorRef.newInstance(
            locations,
            instructors,
            activities,
            schedules,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ScheduleFilterJsonModel?) {
        // A null value throws; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("locations")
        locationsAdapter.toJson(writer, value.locations)
        writer.name("instructors")
        instructorsAdapter.toJson(writer, value.instructors)
        writer.name("activities")
        activitiesAdapter.toJson(writer, value.activities)
        writer.name("schedules")
        schedulesAdapter.toJson(writer, value.schedules)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the exact length of the result: 21 + 23 + 1 characters.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("ScheduleFilterJsonModel").append(')')
        }
    }
}
