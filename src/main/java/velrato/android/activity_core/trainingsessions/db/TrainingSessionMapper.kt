/*
 * Converts training sessions between three forms: database rows (ContentValues going in, Cursor
 * coming out), the server's JSON models coming down, and the PUT request body going up. In the
 * local row, the heart-rate list, GPS start point, GPS path and pauses are kept as JSON strings.
 * fromJsonModels serializes them into those strings, and toPutRequestBody parses the strings back
 * into typed models. toContentValues does not write session activities and fromCursor does not
 * read them; the sync interactor attaches them after reading. Dates travel as yyyy-MM-dd strings
 * and timestamps as epoch milliseconds.
 */
package velrato.android.activity_core.trainingsessions.db

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.activity_core.trainingsessions.parser.TrainingSessionPausesJsonParser
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.gpstracking.jsonmodel.TrainingSessionGpsStartPointJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionHeartRateJsonModel
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionJsonModel
import velrato.android.common.domain.api.trainingsession.requestbody.TrainingSessionPutRequestBody
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectMapper
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointJsonParser
import velrato.android.logging.Logger
import java.text.SimpleDateFormat
import java.util.Date

object TrainingSessionMapper : Mapper(), Mapper.ContentValuesMapper<TrainingSession>, Mapper.CursorMapper<TrainingSession>,
    SyncableObjectMapper<TrainingSession> {

    /**
     * Builds one training_session row. Absent nullable timestamps are stored as SQL null, and
     * fromCursor reads a stored 0 back as absent too. The activity list is not part of the row.
     */
    override fun toContentValues(entity: TrainingSession): ContentValues {
        // Only the calendar day is kept, formatted in the default time zone, so the time of day in
        // performDate is lost on a round trip through the database.
        val performDateString =
            SimpleDateFormat("yyyy-MM-dd").format(entity.performDate)

        val contentValues = ContentValues()
        contentValues.put("guid", entity.guid)
        contentValues.put("user_id", entity.userId)
        contentValues.put("perform_date", performDateString)
        contentValues.put("heart_rate", entity.heartRateSession)
        // Stored as 1 or 0 so that findUpdated can select rows waiting for upload with dirty = 1.
        contentValues.put("dirty", if (entity.dirty) 1 else 0)
        contentValues.put(
            "timestamp_hr_started",
            entity.timestampHrStarted?.toMillis()
        )
        contentValues.put(
            "timestamp_created",
            entity.timestampCreated.toMillis()
        )
        contentValues.put(
            "timestamp_started",
            entity.timestampStarted?.toMillis()
        )
        contentValues.put(
            "timestamp_updated",
            entity.timestampUpdated.toMillis()
        )
        contentValues.put(
            "timestamp_deleted",
            entity.timestampDeleted?.toMillis()
        )
        contentValues.put(
            "timestamp_completed",
            entity.timestampCompleted?.toMillis()
        )
        // These three columns take the JSON text exactly as held on the entity; nothing is parsed
        // or checked here.
        contentValues.put("gps_start_point", entity.gpsStartPoint)
        contentValues.put("gps_relative_path", entity.gpsRelativePath)
        contentValues.put("pauses", entity.pauses)
        return contentValues
    }

    /**
     * Builds the upload body from a local session by turning its stored JSON strings back into
     * typed models. The body lists activity instances by remote id, so activities that have no
     * remote id yet are skipped.
     */
    fun toPutRequestBody(trainingSession: TrainingSession): TrainingSessionPutRequestBody {
        val activityInstanceIds = mutableListOf<Long>()
        trainingSession.trainingSessionActivities?.forEach {
            val remoteId = it.activityInstanceRemoteId
            if (remoteId != null) {
                activityInstanceIds.add(remoteId.toLong())
            }
        }

        // A heart-rate string that fails to parse is logged and sent as null, so one bad value
        // does not abort the whole upload.
        var heartRatesJsonModels: List<TrainingSessionHeartRateJsonModel>? = null
        trainingSession.heartRateSession?.let {
            try {
                heartRatesJsonModels = Moshi.Builder().build()
                    .adapter<List<TrainingSessionHeartRateJsonModel>>(
                        Types.newParameterizedType(List::class.java, TrainingSessionHeartRateJsonModel::class.java)
                    )
                    .fromJson(it)
            } catch (exception: Exception) {
                Logger.recordException(exception)
            }
        }
        var gpsStartPoint: TrainingSessionGpsStartPointJsonModel? = null
        trainingSession.gpsStartPoint?.let {
            // An empty string counts as no start point, so Gson is never asked to parse it.
            if (it.isNotEmpty()) {
                val gsonAdapter = Gson()
                gpsStartPoint = gsonAdapter
                    .fromJson(
                        it,
                        TrainingSessionGpsStartPointJsonModel::class.java
                    )
            }
        }

        val gpsRelativePath = trainingSession.gpsRelativePath?.let {
            GpsPointJsonParser.fromJson(it)
        }

        val pauseJsonModels = trainingSession.pauses?.let {
            TrainingSessionPausesJsonParser.parsePauseJsonModels(it)
        }

        return TrainingSessionPutRequestBody(
            guid = trainingSession.guid,
            perform_date = SimpleDateFormat("yyyy-MM-dd").format(trainingSession.performDate),
            heart_rates = heartRatesJsonModels,
            timestamp_hr_started = trainingSession.timestampHrStarted?.toMillis(),
            timestamp_created = trainingSession.timestampCreated.toMillis(),
            timestamp_started = trainingSession.timestampStarted?.toMillis(),
            timestamp_updated = trainingSession.timestampUpdated.toMillis(),
            timestamp_completed = trainingSession.timestampCompleted?.toMillis() ?: 0,
            timestamp_deleted = trainingSession.timestampDeleted?.toMillis() ?: 0,
            activity_instances = activityInstanceIds,
            gps_start_point = gpsStartPoint,
            gps_relative_path = gpsRelativePath,
            pauses = pauseJsonModels
        )
    }

    /**
     * Turns server models into local sessions, one per model and in the same order. Every result
     * has dirty = false because it mirrors server state, and findUpdated must not pick it up for
     * re-upload. Nested lists are serialized into the same JSON string forms that toContentValues
     * stores.
     */
    fun fromJsonModels(jsonModels: List<TrainingSessionJsonModel>): List<TrainingSession> {
        val trainingSessions = mutableListOf<TrainingSession>()

        for (i in jsonModels.indices) {
            val model = jsonModels[i]
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Parsed with the same yyyy-MM-dd pattern used when writing, in the default time zone.
            val date = sdf.parse(model.perform_date)!!

            // Unlike fromCursor, these checks look for null rather than 0, so a server value of 0
            // becomes a real timestamp at 0 ms.
            val deleted =
                if (model.timestamp_deleted == null) null else Timestamp.Factory.fromMillis(model.timestamp_deleted!!)
            val completed =
                if (model.timestamp_completed == null)
                    null
                else
                    Timestamp.Factory.fromMillis(model.timestamp_completed!!)

            val sessionActivities = mutableListOf<TrainingSessionActivity>()

            // Each remote activity instance id becomes an activity entry that carries this
            // session's guid, a null second argument and the id as a Long.
            for (activityId in model.activity_instances) {
                sessionActivities.add(
                    TrainingSessionActivity(
                        model.guid,
                        null,
                        activityId.toLong()
                    )
                )
            }

            // An empty heart-rate list is stored as null. A serialization failure is logged and
            // stored as an empty string, so the session is still kept.
            val heartRateSession = model.heart_rates?.let {
                if (!model.heart_rates.isNullOrEmpty()) {
                    try {
                        Moshi.Builder().build()
                            .adapter<List<TrainingSessionHeartRateJsonModel>>(
                                Types.newParameterizedType(List::class.java, TrainingSessionHeartRateJsonModel::class.java)
                            )
                            .toJson(model.heart_rates)
                    } catch (exception: Exception) {
                        Logger.recordException(exception)
                        ""
                    }
                } else {
                    null
                }
            }

            // An empty GPS path becomes null rather than serialized empty JSON.
            val gpsRelativePath = model.gps_relative_path?.let { gpsPoints ->
                if (gpsPoints.isNotEmpty()) {
                    GpsPointJsonParser.toJson(gpsPoints)
                } else null
            }

            // This value is written with Moshi, but toPutRequestBody reads it with Gson, so both
            // must map the fields of TrainingSessionGpsStartPointJsonModel the same way.
            val gpsStartPoint = model.gps_start_point?.let { gpsStartPoint ->
                Moshi.Builder().build().adapter(TrainingSessionGpsStartPointJsonModel::class.java)
                    .toJson(gpsStartPoint)
            }

            val pauses = model.pauses?.let {
                TrainingSessionPausesJsonParser.serializePauses(it)
            }

            val trainingSession = TrainingSession(
                model.guid,
                model.user_id,
                date,
                heartRateSession,
                if (model.timestamp_hr_started == null) null else Timestamp.Factory.fromMillis(model.timestamp_hr_started!!),
                Timestamp.Factory.fromMillis(model.timestamp_created),
                if (model.timestamp_started == null) null else Timestamp.Factory.fromMillis(model.timestamp_started!!),
                Timestamp.Factory.fromMillis(model.timestamp_updated),
                deleted,
                completed,
                false,
                sessionActivities,
                null,
                gpsStartPoint,
                gpsRelativePath,
                pauses
            )

            trainingSessions.add(trainingSession)
        }
        return trainingSessions
    }

    /**
     * Reads the row under the cursor, so the cursor must already be positioned on a row. The guid
     * and perform_date columns must be non-null, or the !! throws.
     */
    override fun fromCursor(cursor: Cursor): TrainingSession {
        val performDate = CursorHelper.getString(cursor, "perform_date")!!
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = sdf.parse(performDate)!!

        // A 0 in any of these four optional columns is read as absent. For example, a
        // timestamp_deleted of 0 yields null, so a timestamp of exactly 0 ms cannot survive a
        // round trip.
        val timestampHrStartedLong = CursorHelper.getLong(cursor, "timestamp_hr_started")
        val timestampStartedLong = CursorHelper.getLong(cursor, "timestamp_started")
        val timestampDeletedLong = CursorHelper.getLong(cursor, "timestamp_deleted")
        val timestampCompletedLong = CursorHelper.getLong(cursor, "timestamp_completed")

        return TrainingSession(
            CursorHelper.getString(cursor, "guid")!!,
            CursorHelper.getInt(cursor, "user_id"),
            Date(date.time),
            CursorHelper.getString(cursor, "heart_rate"),
            if (timestampHrStartedLong == 0L) null else Timestamp.Factory.fromMillis(timestampHrStartedLong),
            Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "timestamp_created")),
            if (timestampStartedLong == 0L) null else Timestamp.Factory.fromMillis(timestampStartedLong),
            Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "timestamp_updated")),
            if (timestampDeletedLong == 0L) null else Timestamp.Factory.fromMillis(timestampDeletedLong),
            if (timestampCompletedLong == 0L) null else Timestamp.Factory.fromMillis(timestampCompletedLong),
            CursorHelper.getBoolean(cursor, "dirty"),
            null,
            null,
            CursorHelper.getString(cursor, "gps_start_point"),
            CursorHelper.getString(cursor, "gps_relative_path"),
            CursorHelper.getString(cursor, "pauses")
        )
    }
}
