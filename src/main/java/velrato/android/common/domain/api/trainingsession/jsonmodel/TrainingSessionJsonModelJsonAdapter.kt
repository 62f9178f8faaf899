/*
 * Converts TrainingSessionJsonModel objects to and from JSON objects with fourteen snake_case
 * keys, using Moshi. The Moshi instance supplies one child adapter per value type when this
 * adapter is built. fromJson streams the object's keys into local variables and requires non-null
 * values for six keys. toJson writes every property back in a fixed order through the same child
 * adapters. Five trailing properties have constructor defaults, so fromJson records in a bitmask
 * which of them appeared. It then calls the primary constructor or, when any of the five is
 * absent, the synthetic defaults constructor, which is found by reflection and cached.
 */
package velrato.android.common.domain.api.trainingsession.jsonmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel
import java.lang.reflect.Constructor

/**
 * Child adapters are looked up from moshi once, in the property initializers, and reused on every
 * call; the only mutable state is the cached constructor reference.
 */
@StabilityInferred(parameters = 0)
public class TrainingSessionJsonModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TrainingSessionJsonModel>() {
    /**
     * Key order fixes the indices selectName returns: guid is 0 and pauses is 13, matching the
     * branches in fromJson, so reordering this list without the branches would route values into
     * the wrong variables.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("guid", "user_id", "perform_date",
            "heart_rates", "timestamp_hr_started", "timestamp_updated", "timestamp_created",
            "timestamp_started", "activity_instances", "timestamp_completed",
            "timestamp_deleted", "gps_start_point", "gps_relative_path",
            "pauses")

    /**
     * Shared by guid and perform_date, both required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "guid")

    /**
     * Primitive int adapter for user_id; the matching non-null Int parameter is looked up as
     * Int::class.javaPrimitiveType in the reflective constructor call.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "user_id")

    private val heartRatesAdapter:
            JsonAdapter<List<TrainingSessionHeartRateJsonModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            TrainingSessionHeartRateJsonModel::class.java), emptySet(), "heart_rates")

    /**
     * Boxed Long adapter shared by the four nullable timestamps (hr_started, started, completed,
     * deleted), so a JSON null comes back as null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "timestamp_hr_started")

    /**
     * Primitive long adapter shared by timestamp_updated and timestamp_created, both required.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "timestamp_updated")

    /**
     * Elements are boxed Long because generic list elements cannot be primitive; the list itself
     * is required.
     */
    private val activityInstancesAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Long::class.javaObjectType), emptySet(), "activity_instances")

    private val gpsStartPointAdapter:
            JsonAdapter<TrainingSessionGpsStartPointJsonModel?> =
        moshi.adapter(TrainingSessionGpsStartPointJsonModel::class.java, emptySet(), "gps_start_point")

    private val gpsRelativePathAdapter:
            JsonAdapter<List<TrainingSessionGpsPointJsonModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            TrainingSessionGpsPointJsonModel::class.java), emptySet(), "gps_relative_path")

    private val pausesAdapter:
            JsonAdapter<List<TrainingSessionPauseJsonModel>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            TrainingSessionPauseJsonModel::class.java), emptySet(), "pauses")

    @Volatile
    private var constructorRef: Constructor<TrainingSessionJsonModel>? = null

    /**
     * Capacity 46 is the exact length of GeneratedJsonAdapter(TrainingSessionJsonModel): 21 + 24 +
     * 1 characters.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("TrainingSessionJsonModel")
            append(')') }

    override fun fromJson(reader: JsonReader): TrainingSessionJsonModel {
        // Every local starts null, so after the loop a null on a required key means the key never
        // appeared.
        var guid: String? = null
        var userId: Int? = null
        var performDate: String? = null
        var heartRates: List<TrainingSessionHeartRateJsonModel>? = null
        var timestampHrStarted: Long? = null
        var timestampUpdated: Long? = null
        var timestampCreated: Long? = null
        var timestampStarted: Long? = null
        var activityInstances: List<Long>? = null
        var timestampCompleted: Long? = null
        var timestampDeleted: Long? = null
        var gpsStartPoint: TrainingSessionGpsStartPointJsonModel? = null
        var gpsRelativePath: List<TrainingSessionGpsPointJsonModel>? = null
        var pauses: List<TrainingSessionPauseJsonModel>? = null
        // Bits 9 to 13 stand for the five defaulted parameters, timestamp_completed through
        // pauses. A set bit means absent, so the constructor applies its default. All bits start
        // set, and each of those keys clears its own bit when read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 when
            // the key is unknown.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so it must be skipped before
                    // its value; unknown keys are ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null on a required key fails here with unexpectedNull, a different error
                // from the missingProperty raised after the loop when the key is absent; a
                // repeated key simply overwrites the earlier value.
                0 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid",
                        "guid", reader)
                1 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id", "user_id",
                        reader)
                2 -> performDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perform_date",
                        "perform_date", reader)
                // Nullable without a default: absent or null both leave null, and no mask bit is
                // involved.
                3 -> heartRates = heartRatesAdapter.fromJson(reader)
                4 -> timestampHrStarted = nullableLongAdapter.fromJson(reader)
                5 -> timestampUpdated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp_updated", "timestamp_updated", reader)
                6 -> timestampCreated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp_created", "timestamp_created", reader)
                7 -> timestampStarted = nullableLongAdapter.fromJson(reader)
                8 -> activityInstances = activityInstancesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activity_instances", "activity_instances", reader)
                9 -> {
                    // $mask 0x0200
                    timestampCompleted = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the value read was null, so an explicit null
                    // overrides the constructor default.
                    mask0 = mask0 and (0x0200).inv()
                }
                10 -> {
                    // $mask 0x0400
                    timestampDeleted = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (0x0400).inv()
                }
                11 -> {
                    // $mask 0x0800
                    gpsStartPoint = gpsStartPointAdapter.fromJson(reader)
                    mask0 = mask0 and (0x0800).inv()
                }
                12 -> {
                    // $mask 0x1000
                    gpsRelativePath = gpsRelativePathAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000).inv()
                }
                13 -> {
                    // $mask 0x2000
                    pauses = pausesAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffc1ff is -1 with bits 9 to 13 (0x3e00) cleared, meaning all five defaulted keys
        // were seen. If only pauses was absent, mask0 is 0xffffe1ff, this test fails, and the
        // reflective branch lets the constructor supply the default for pauses.
        if (mask0 == (0xffffc1ff).toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return TrainingSessionJsonModel(
                guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                user_id = userId ?: throw Util.missingProperty("user_id", "user_id", reader),
                perform_date = performDate ?: throw Util.missingProperty("perform_date", "perform_date",
                        reader),
                heart_rates = heartRates,
                timestamp_hr_started = timestampHrStarted,
                timestamp_updated = timestampUpdated ?: throw Util.missingProperty("timestamp_updated", "timestamp_updated", reader),
                timestamp_created = timestampCreated ?: throw Util.missingProperty("timestamp_created", "timestamp_created", reader),
                timestamp_started = timestampStarted,
                activity_instances = activityInstances ?: throw Util.missingProperty("activity_instances", "activity_instances", reader),
                timestamp_completed = timestampCompleted,
                timestamp_deleted = timestampDeleted,
                gps_start_point = gpsStartPoint,
                gps_relative_path = gpsRelativePath,
                pauses = pauses
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (the default value is resolved via a synthetic default marker)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TrainingSessionJsonModel> =
                    this.constructorRef ?:
                    TrainingSessionJsonModel::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        Long::class.javaObjectType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaObjectType,
                        List::class.java,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        TrainingSessionGpsStartPointJsonModel::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Arguments follow declaration order, then mask0 tells the synthetic constructor which
            // defaults to apply, and null fills the marker slot. Required keys still throw
            // missingProperty here, so defaults never cover them. The parameter types looked up
            // above must match the constructor exactly: primitive Int or Long for non-null values,
            // boxed Long for nullable ones, then Int for the mask and the marker class.
            return localConstructor.newInstance(
                guid ?: throw Util.missingProperty("guid", "guid", reader),
                userId ?: throw Util.missingProperty("user_id", "user_id", reader),
                performDate ?: throw Util.missingProperty("perform_date", "perform_date", reader),
                heartRates,
                timestampHrStarted,
                timestampUpdated ?: throw Util.missingProperty("timestamp_updated", "timestamp_updated",
                        reader),
                timestampCreated ?: throw Util.missingProperty("timestamp_created", "timestamp_created",
                        reader),
                timestampStarted,
                activityInstances ?: throw Util.missingProperty("activity_instances", "activity_instances",
                        reader),
                timestampCompleted,
                timestampDeleted,
                gpsStartPoint,
                gpsRelativePath,
                pauses,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all fourteen keys in the same order as the options list, each through the child
     * adapter that reads it.
     */
    override fun toJson(writer: JsonWriter, value_: TrainingSessionJsonModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("user_id")
        intAdapter.toJson(writer, value_.user_id)
        writer.name("perform_date")
        stringAdapter.toJson(writer, value_.perform_date)
        writer.name("heart_rates")
        // Nullable values such as heart_rates are passed to their adapters as null.
        heartRatesAdapter.toJson(writer, value_.heart_rates)
        writer.name("timestamp_hr_started")
        nullableLongAdapter.toJson(writer, value_.timestamp_hr_started)
        writer.name("timestamp_updated")
        longAdapter.toJson(writer, value_.timestamp_updated)
        writer.name("timestamp_created")
        longAdapter.toJson(writer, value_.timestamp_created)
        writer.name("timestamp_started")
        nullableLongAdapter.toJson(writer, value_.timestamp_started)
        writer.name("activity_instances")
        activityInstancesAdapter.toJson(writer, value_.activity_instances)
        writer.name("timestamp_completed")
        nullableLongAdapter.toJson(writer, value_.timestamp_completed)
        writer.name("timestamp_deleted")
        nullableLongAdapter.toJson(writer, value_.timestamp_deleted)
        writer.name("gps_start_point")
        gpsStartPointAdapter.toJson(writer, value_.gps_start_point)
        writer.name("gps_relative_path")
        gpsRelativePathAdapter.toJson(writer, value_.gps_relative_path)
        writer.name("pauses")
        pausesAdapter.toJson(writer, value_.pauses)
        writer.endObject()
    }
}
