/*
 * Converts TrainingSessionPutRequestBody to and from a JSON object with Moshi. The constructor
 * asks Moshi once for a delegate adapter per distinct property type, and both directions reuse
 * those fields. Reading matches keys by index against a prebuilt options table, holds values in
 * nullable locals, and builds the data class only after the object closes. It fails if a required
 * key was absent. Writing emits all thirteen keys in a fixed order.
 */
package velrato.android.common.domain.api.trainingsession.requestbody

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsPointJsonModel
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionHeartRateJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionPauseJsonModel

/**
 * The moshi instance is used only during construction, to resolve the delegate adapters below; it
 * is not kept.
 */
class TrainingSessionPutRequestBodyJsonAdapter(
        moshi: Moshi): JsonAdapter<TrainingSessionPutRequestBody>() {
    /**
     * A key's position in this list is the index selectName returns, so the when branches in
     * fromJson must stay aligned with it; for example, "timestamp_created" is at index 4 and is
     * handled by branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guid",
            "perform_date", "heart_rates", "timestamp_hr_started", "timestamp_created",
            "timestamp_started", "timestamp_updated", "timestamp_completed", "timestamp_deleted",
            "activity_instances", "gps_start_point", "gps_relative_path", "pauses")

    /**
     * Shared by guid and perform_date. The trailing name only labels error messages if the adapter
     * lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "guid")

    /**
     * The generic element type is rebuilt with Types.newParameterizedType because List's type
     * argument is erased at runtime.
     */
    private val heartRatesAdapter: JsonAdapter<List<TrainingSessionHeartRateJsonModel>?> = moshi.adapter<List<TrainingSessionHeartRateJsonModel>?>(Types.newParameterizedType(List::class.java, TrainingSessionHeartRateJsonModel::class.java), emptySet(),
            "heart_rates")

    /**
     * Uses boxed java.lang.Long so a JSON null can come back as null; shared by
     * timestamp_hr_started and timestamp_started.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "timestamp_hr_started")

    /**
     * Primitive long adapter shared by the four required timestamps: created, updated, completed
     * and deleted.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "timestamp_created")

    private val activityInstancesAdapter: JsonAdapter<List<Long>> = moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
            "activity_instances")

    private val gpsStartPointAdapter: JsonAdapter<TrainingSessionGpsStartPointJsonModel?> = moshi.adapter<TrainingSessionGpsStartPointJsonModel?>(TrainingSessionGpsStartPointJsonModel::class.java,
            emptySet(), "gps_start_point")

    private val gpsRelativePathAdapter: JsonAdapter<List<TrainingSessionGpsPointJsonModel>?> = moshi.adapter<List<TrainingSessionGpsPointJsonModel>?>(Types.newParameterizedType(List::class.java, TrainingSessionGpsPointJsonModel::class.java), emptySet(),
            "gps_relative_path")

    private val pausesAdapter: JsonAdapter<List<TrainingSessionPauseJsonModel>?> = moshi.adapter<List<TrainingSessionPauseJsonModel>?>(Types.newParameterizedType(List::class.java, TrainingSessionPauseJsonModel::class.java), emptySet(),
            "pauses")

    override fun toString(): String {
        // The capacity 51 is exactly the appended text: 21 characters, plus 29 for the type name,
        // plus 1 for the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("TrainingSessionPutRequestBody").append(')')
        }
    }

    /**
     * Reads one JSON object. Keys may arrive in any order; keys not in options are skipped.
     */
    override fun fromJson(reader: JsonReader): TrainingSessionPutRequestBody {
        // Every local starts null, even for required properties, so a key that never appears can
        // be detected after the loop.
        var guid: String? = null
        var perform_date: String? = null
        var heart_rates: List<TrainingSessionHeartRateJsonModel>? = null
        var timestamp_hr_started: Long? = null
        var timestamp_created: Long? = null
        var timestamp_started: Long? = null
        var timestamp_updated: Long? = null
        var timestamp_completed: Long? = null
        var timestamp_deleted: Long? = null
        var activity_instances: List<Long>? = null
        var gps_start_point: TrainingSessionGpsStartPointJsonModel? = null
        var gps_relative_path: List<TrainingSessionGpsPointJsonModel>? = null
        var pauses: List<TrainingSessionPauseJsonModel>? = null
        reader.beginObject()
        // A key repeated in the input is simply assigned again, so its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property throws unexpectedNull right away.
                // A key that is missing altogether is reported later as missingProperty.
                0 -> guid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guid",
                        "guid", reader)
                1 -> perform_date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "perform_date", "perform_date", reader)
                // For optional properties, a JSON null and an absent key both leave the local
                // null.
                2 -> heart_rates = heartRatesAdapter.fromJson(reader)
                3 -> timestamp_hr_started = nullableLongAdapter.fromJson(reader)
                4 -> timestamp_created = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp_created", "timestamp_created", reader)
                5 -> timestamp_started = nullableLongAdapter.fromJson(reader)
                6 -> timestamp_updated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp_updated", "timestamp_updated", reader)
                7 -> timestamp_completed = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp_completed", "timestamp_completed", reader)
                8 -> timestamp_deleted = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timestamp_deleted", "timestamp_deleted", reader)
                // The list itself is required, while its elements are decoded as boxed Longs by
                // the delegate.
                9 -> activity_instances = activityInstancesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("activity_instances", "activity_instances",
                            reader)
                10 -> gps_start_point = gpsStartPointAdapter.fromJson(reader)
                11 -> gps_relative_path = gpsRelativePathAdapter.fromJson(reader)
                12 -> pauses = pausesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before construction means missingProperty errors are raised only
        // after the whole object has been consumed.
        reader.endObject()
        // Any required local still null here throws missingProperty with the reader's path. For
        // example, an input with no "timestamp_deleted" key fails at that argument.
        return TrainingSessionPutRequestBody(
                guid = guid ?: throw Util.missingProperty("guid", "guid", reader),
                perform_date = perform_date ?: throw Util.missingProperty("perform_date",
                        "perform_date", reader),
                heart_rates = heart_rates,
                timestamp_hr_started = timestamp_hr_started,
                timestamp_created = timestamp_created ?: throw Util.missingProperty(
                        "timestamp_created", "timestamp_created", reader),
                timestamp_started = timestamp_started,
                timestamp_updated = timestamp_updated ?: throw Util.missingProperty(
                        "timestamp_updated", "timestamp_updated", reader),
                timestamp_completed = timestamp_completed ?: throw Util.missingProperty(
                        "timestamp_completed", "timestamp_completed", reader),
                timestamp_deleted = timestamp_deleted ?: throw Util.missingProperty(
                        "timestamp_deleted", "timestamp_deleted", reader),
                activity_instances = activity_instances ?: throw Util.missingProperty(
                        "activity_instances", "activity_instances", reader),
                gps_start_point = gps_start_point,
                gps_relative_path = gps_relative_path,
                pauses = pauses
        )
    }

    /**
     * Writes keys in the same order as the constructor properties, whatever order they had when
     * read.
     */
    override fun toJson(writer: JsonWriter, value: TrainingSessionPutRequestBody?): Unit {
        // A null top-level value is rejected here; callers that need to write null must wrap this
        // adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        val value_ = value as TrainingSessionPutRequestBody
        // Optional properties are still written with their key; when such a value is null, the
        // writer drops the name and value unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("guid")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("perform_date")
        stringAdapter.toJson(writer, value_.perform_date)
        writer.name("heart_rates")
        heartRatesAdapter.toJson(writer, value_.heart_rates)
        writer.name("timestamp_hr_started")
        nullableLongAdapter.toJson(writer, value_.timestamp_hr_started)
        writer.name("timestamp_created")
        longAdapter.toJson(writer, value_.timestamp_created)
        writer.name("timestamp_started")
        nullableLongAdapter.toJson(writer, value_.timestamp_started)
        writer.name("timestamp_updated")
        longAdapter.toJson(writer, value_.timestamp_updated)
        writer.name("timestamp_completed")
        longAdapter.toJson(writer, value_.timestamp_completed)
        writer.name("timestamp_deleted")
        longAdapter.toJson(writer, value_.timestamp_deleted)
        writer.name("activity_instances")
        activityInstancesAdapter.toJson(writer, value_.activity_instances)
        writer.name("gps_start_point")
        gpsStartPointAdapter.toJson(writer, value_.gps_start_point)
        writer.name("gps_relative_path")
        gpsRelativePathAdapter.toJson(writer, value_.gps_relative_path)
        writer.name("pauses")
        pausesAdapter.toJson(writer, value_.pauses)
        // Closing the object pairs with beginObject above; it must come after the last key and
        // value.
        writer.endObject()
    }
}
