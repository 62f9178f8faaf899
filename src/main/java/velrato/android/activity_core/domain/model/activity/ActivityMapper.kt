/*
 * Converts Activity entities between database rows, server JSON models and ContentValues for
 * writing rows. fromCursor and toContentValues work over the same ActivityTable columns. Per-set
 * weights are stored as a blob of float bit patterns and reps as an int blob. Rests and seconds
 * per set are stored as joined int lists. fromJsonModel builds entities from server data with the
 * local-only fields left null, and toEntity and toEntities cast each model and delegate to it. The
 * three injected units must be set before any read runs, because every speed, distance and set
 * weight that is read gets wrapped in them.
 */
package velrato.android.activity_core.domain.model.activity

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import velrato.android.activity_core.domain.api.activity.jsonmodel.ActivityJsonModel
import velrato.android.activity_core.domain.api.activity.requestbody.ActivityJsonRequestBody
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.util.BitFiddling
import velrato.android.common.extensions.putPositiveLong
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Maps Activity entities to other representations.
 */
class ActivityMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<Activity>, Mapper.ContentValuesMapper<Activity>, Mapper.JsonModelMapper<JsonModel, Activity>, Mapper.JsonRequestBodyMapper<ActivityJsonRequestBody, Activity> {

    /**
     * Unit that every speed read from a row or JSON is wrapped in. Only the rounded amount is
     * written back, not the unit.
     */
    @Inject
    internal lateinit var speedUnit: SpeedUnit

    @Inject
    internal lateinit var distanceUnit: DistanceUnit

    @Inject
    internal lateinit var weightUnit: WeightUnit

    /**
     * Each model is cast to ActivityJsonModel, so any other JsonModel subtype throws a
     * ClassCastException. For an empty list the range is 0..-1, so the result is empty.
     */
    override fun toEntities(jsonModels: List<JsonModel>): MutableList<Activity> {
        val result = mutableListOf<Activity>()
        for (i in 0..jsonModels.size - 1) {
            result.add(fromJsonModel(jsonModels[i] as ActivityJsonModel))
        }
        return result
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position the cursor first.
     * No cursor movement happens here.
     */
    override fun fromCursor(cursor: Cursor): Activity {
        // The duration column holds whole seconds.
        val duration = Duration(CursorHelper.getLong(cursor, ActivityTable.durationColumn), TimeUnit.SECONDS)
        val speed = Speed(CursorHelper.getFloat(cursor, ActivityTable.speedColumn), speedUnit)
        val distance = Distance(CursorHelper.getFloat(cursor, ActivityTable.distanceColumn), distanceUnit)
        val setType = SetType.fromId(CursorHelper.getInt(cursor, ActivityTable.setTypeColumn))
        // A missing weights blob leaves the array empty, so every set built below falls back to a
        // weight of 0.
        val weightsAsBytes = CursorHelper.getBlob(cursor, ActivityTable.weightsColumn)
        val weights: FloatArray
        if (weightsAsBytes == null) {
            weights = floatArrayOf()
        } else {
            // Each int is the raw IEEE 754 bit pattern of a float written by toContentValues. For
            // example, bits 0x40200000 turn back into 2.5f.
            var intBits = BitFiddling.bytesToInts(weightsAsBytes)
            weights = FloatArray(intBits.size)
            for (i in 0..intBits.size - 1) {
                weights[i] = java.lang.Float.intBitsToFloat(intBits[i])
            }
        }
        // Rests come from a joined int list, unlike the blob-encoded reps and weights.
        val rests = CursorHelper.getIntArray(cursor, ActivityTable.restsAfterSetsColumn)

        val sets = mutableListOf<StrengthSet>()
        // The reps array alone decides how many sets are built, and shorter weight or rest arrays
        // are padded per index with 0 and 30. For example, reps [10, 8, 6], weights [20.0] and no
        // rests give the sets (10, 20.0, 30), (8, 0, 30) and (6, 0, 30).
        if (setType == SetType.REPS) {
            val reps = BitFiddling.bytesToInts(CursorHelper.getBlob(cursor, ActivityTable.repsColumn))
            if (!reps.isEmpty()) {
                for (i in 0..reps.size - 1) {
                    var rep = reps[i]
                    var weight = Weight(if (i < weights.size) weights[i] else 0f, weightUnit)
                    var rest = if (i < rests.size) rests[i] else 30
                    sets.add(StrengthSet(rep, weight, SetType.REPS, rest))
                }
            } else {
                // With no stored reps, a single placeholder set of 1 rep, 0 kg and 30 rest is
                // added. A REPS activity read here therefore always has at least one set.
                sets.add(StrengthSet(1, Weight(0f, WeightUnit.KG), SetType.REPS, 30))
            }
        } else if (setType == SetType.SECONDS) {
            // Seconds per set are read as a joined int list, while reps above come from a blob.
            val secondsInSets = CursorHelper.getIntArray(cursor, ActivityTable.secondsInSetsColumn)
            if (!secondsInSets.isEmpty()) {
                for (i in 0..secondsInSets.size - 1) {
                    var secondsInSet = secondsInSets[i]
                    var weight = Weight(if (i < weights.size) weights[i] else 0f, weightUnit)
                    var rest = if (i < rests.size) rests[i] else 30
                    sets.add(StrengthSet(secondsInSet, weight, SetType.SECONDS, rest))
                }
            } else {
                // Same placeholder as for reps, so a SECONDS activity read here always has at
                // least one set.
                sets.add(StrengthSet(1, Weight(0f, WeightUnit.KG), SetType.SECONDS, 30))
            }
        }

        // The planned timestamp is stored in milliseconds, matching toMillis in toContentValues.
        val timestampMillis = CursorHelper.getLong(cursor, ActivityTable.timestampColumn)
        var timestamp: Timestamp?
        if (timestampMillis > 0) {
            timestamp = Timestamp.factory.fromMillis(timestampMillis)
        } else {
            timestamp = null
        }

        // Unlike plannedFor, modified is always converted, even when the stored value is 0.
        val modified = Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, ActivityTable.modifiedColumn))

        // Columns read through the OrNull helpers feed the nullable fields. All other columns go
        // through the plain getters.
        return Activity(localId = CursorHelper.getLong(cursor, ActivityTable.idColumn),
                remoteId = CursorHelper.getLongOrNull(cursor, ActivityTable.remoteIdColumn),
                definitionRemoteId = CursorHelper.getLong(cursor, ActivityTable.activityDefinitionIdColumn),
                userId = CursorHelper.getLongOrNull(cursor, ActivityTable.userIdColumn),
                restPeriodAfterExercise = CursorHelper.getInt(cursor, ActivityTable.instRestAfterExerciseColumn),
                steps = CursorHelper.getInt(cursor, ActivityTable.stepsColumn),
                duration = duration,
                isDone = CursorHelper.getBoolean(cursor, ActivityTable.doneColumn),
                kcal = CursorHelper.getInt(cursor, ActivityTable.kcalColumn),
                speed = speed,
                distance = distance,
                planInstanceLocalId = CursorHelper.getLongOrNull(cursor, ActivityTable.planInstanceLocalIdColumn),
                planInstanceRemoteId = CursorHelper.getLongOrNull(cursor, ActivityTable.planInstanceIdColumn),
                elraLorLocalId = CursorHelper.getLongOrNull(cursor, ActivityTable.elraLorLocalIdColumn),
                elraLorRemoteId = CursorHelper.getLongOrNull(cursor, ActivityTable.elraLorIdColumn),
                planDayIndex = CursorHelper.getIntOrNull(cursor, ActivityTable.dayIdColumn),
                order = CursorHelper.getInt(cursor, ActivityTable.orderColumn),
                plannedFor = timestamp,
                modified = modified,
                sets = sets,
                setType = setType,
                workoutNote = CursorHelper.getString(cursor, ActivityTable.coachNoteColumn),
                personalNote = CursorHelper.getString(cursor, ActivityTable.personalNoteColumn),
                externalActivityId = CursorHelper.getString(cursor, ActivityTable.externalActivityIdColumn),
                externalOrigin = ExternalOrigin.fromTechnicalName(CursorHelper.getString(cursor, ActivityTable.externalOriginColumn)),
                linkedToNextInOrder = CursorHelper.getBoolean(cursor, ActivityTable.linkedToNextInOrderColumn),
                clientId = CursorHelper.getString(cursor, ActivityTable.clientIdColumn),
                eventId = CursorHelper.getString(cursor, ActivityTable.eventIdColumn),
                originalActivityInstanceId = CursorHelper.getLongOrNull(cursor, ActivityTable.originalActivityInstanceIdColumn),
                dirty = CursorHelper.getBoolean(cursor, ActivityTable.dirtyColumn),
                deleted = CursorHelper.getBoolean(cursor, ActivityTable.deletedColumn),
                rpe = ActivityRpe.fromDisplayId(CursorHelper.getInt(cursor, ActivityTable.rpeColumn)),
                deviceId = CursorHelper.getIntOrNull(cursor, ActivityTable.deviceIdColumn)
        )
    }

    /**
     * Casts to ActivityJsonModel, so any other subtype throws a ClassCastException.
     */
    override fun toEntity(jsonModelBase: JsonModel): Activity {
        return fromJsonModel(jsonModelBase as ActivityJsonModel)
    }

    /**
     * JSON timestamps are in seconds, while the database columns hold milliseconds.
     */
    fun fromJsonModel(jsonModel: ActivityJsonModel): Activity {
        // Starts from the general duration, or 0 when it is absent. A positive strength duration
        // below can replace it.
        var duration: Duration = Duration(jsonModel.duration ?: 0, TimeUnit.SECONDS)
        val plannedFor: Timestamp? = if (jsonModel.timestamp == null) null else Timestamp.factory.fromSeconds(jsonModel.timestamp!!)
        // timestamp_edit becomes the modified time.
        val modified: Timestamp = Timestamp.factory.fromSeconds(jsonModel.timestamp_edit)
        val speed: Speed = Speed(jsonModel.speed ?: 0f, speedUnit)
        val distance: Distance = Distance(jsonModel.distance ?: 0f, distanceUnit)
        val sets = mutableListOf<StrengthSet>()

        // time_based true selects set type id 1, and false or null selects id 0.
        val setType = SetType.fromId(if (jsonModel.time_based == true) 1 else 0)
        if (setType == SetType.REPS) {
            // Unlike fromCursor, empty or missing reps produce an empty set list, with no
            // placeholder set.
            if (jsonModel.reps != null && !jsonModel.reps!!.isEmpty()) {
                // Only a strength duration above 0 replaces the duration, so 0 or null keeps the
                // general one.
                if (jsonModel.strength_duration != null && jsonModel.strength_duration!! > 0) {
                    // update activity duration only, when we receive server duration
                    duration = Duration(jsonModel.strength_duration!!, TimeUnit.SECONDS)
                }

                for (i in 0..jsonModel.reps!!.size - 1) {
                    var reps = jsonModel.reps!![i]
                    // getOrNull lets the weights list be shorter than reps or missing, giving 0
                    // for the unmatched sets.
                    var weight = Weight(jsonModel.weights?.getOrNull(i) ?: 0f, weightUnit)
                    // A missing or too-short rest list gives each unmatched set a rest of 30.
                    var rest = if (jsonModel.rest_sets != null && i < jsonModel.rest_sets!!.size) jsonModel.rest_sets!![i] else 30

                    sets.add(StrengthSet(reps, weight, SetType.REPS, rest))
                }
            }
        } else if (setType == SetType.SECONDS) {
            // Same rules as the reps branch, but the set count follows time_reps.
            if (jsonModel.time_reps != null && !jsonModel.time_reps!!.isEmpty()) {
                if (jsonModel.strength_duration != null && jsonModel.strength_duration!! > 0) {
                    // update activity duration only, when we receive server duration
                    duration = Duration(jsonModel.strength_duration!!, TimeUnit.SECONDS)
                }

                for (i in 0..jsonModel.time_reps!!.size - 1) {
                    var secondsInSet = jsonModel.time_reps!![i]
                    var weight = Weight(jsonModel.weights?.getOrNull(i) ?: 0f, weightUnit)
                    var rest = if (jsonModel.rest_sets != null && i < jsonModel.rest_sets!!.size) jsonModel.rest_sets!![i] else 30

                    sets.add(StrengthSet(secondsInSet, weight, SetType.SECONDS, rest))
                }
            }
        }

        // kcal must be present, because the !! throws on null. An order of 1 or less becomes 1, so
        // 0 or -2 turns into 1 and 3 stays 3. An empty note becomes null, and done and deleted are
        // true only for the value 1.
        return Activity(
                localId = null,
                remoteId = jsonModel.act_inst_id,
                definitionRemoteId = jsonModel.act_id,
                userId = jsonModel.user_id,
                restPeriodAfterExercise = jsonModel.rest_after_exercise,
                steps = jsonModel.steps,
                duration = duration,
                isDone = jsonModel.done == 1,
                kcal = jsonModel.kcal!!,
                speed = speed,
                distance = distance,
                planInstanceLocalId = null,
                planInstanceRemoteId = jsonModel.plan_inst_id,
                planDayIndex = jsonModel.plan_day_index,
                elraLorLocalId = null,
                elraLorRemoteId = jsonModel.plan_id,
                plannedFor = plannedFor,
                modified = modified,
                sets = sets,
                setType = setType,
                workoutNote = if (jsonModel.note.isNullOrEmpty()) null else jsonModel.note,
                personalNote = jsonModel.personal_note,
                order = if (jsonModel.order <= 1) 1 else jsonModel.order,
                externalActivityId = jsonModel.external_activity_id,
                externalOrigin = ExternalOrigin.fromTechnicalName(jsonModel.external_origin),
                linkedToNextInOrder = jsonModel.superset_with_next_act ?: false,
                clientId = null,
                eventId = jsonModel.event_id,
                originalActivityInstanceId = null,
                dirty = false,
                deleted = jsonModel.deleted == 1,
                rpe = if (jsonModel.rpe != null) ActivityRpe.fromDisplayId(jsonModel.rpe!!.toInt()) else null,
                deviceId = null
        )
    }

    /**
     * The sets are flattened into three parallel lists, so index i in each list belongs to the
     * same set.
     */
    override fun toContentValues(entity: Activity): ContentValues {
        val entity = entity as Activity
        val contentValues = ContentValues()
        val timestamp = entity.plannedFor?.toMillis()
        val reps = mutableListOf<Int>()
        val weights = mutableListOf<Float>()
        val restSets: MutableList<Int> = mutableListOf()

        for (item in entity.sets) {
            reps.add(item.amount)
            weights.add(item.weight.amount)
            restSets.add(item.position)
        }

        contentValues.putPositiveLong(ActivityTable.remoteIdColumn, entity.remoteId)
        contentValues.putPositiveLong(ActivityTable.elraLorLocalIdColumn, entity.elraLorLocalId)
        contentValues.putPositiveLong(ActivityTable.elraLorIdColumn, entity.elraLorRemoteId)
        contentValues.putPositiveLong(ActivityTable.planInstanceLocalIdColumn, entity.planInstanceLocalId)
        contentValues.putPositiveLong(ActivityTable.planInstanceIdColumn, entity.planInstanceRemoteId)
        contentValues.put(ActivityTable.activityDefinitionIdColumn, entity.definitionRemoteId)
        contentValues.put(ActivityTable.userIdColumn, entity.userId)
        contentValues.put(ActivityTable.dayIdColumn, entity.planDayIndex)
        contentValues.put(ActivityTable.orderColumn, entity.order)
        contentValues.put(ActivityTable.doneColumn, if (entity.isDone) 1 else 0)
        contentValues.put(ActivityTable.dirtyColumn, if (entity.dirty) 1 else 0)
        // Both timestamps are written in milliseconds, which is what fromCursor reads back with
        // fromMillis.
        contentValues.put(ActivityTable.modifiedColumn, entity.modified.toMillis())
        // When nothing is planned this writes a null value, which fromCursor then reads back.
        contentValues.put(ActivityTable.timestampColumn, timestamp)
        contentValues.put(ActivityTable.stepsColumn, entity.steps)
        contentValues.put(ActivityTable.durationColumn, entity.duration.totalSeconds)
        contentValues.put(ActivityTable.distanceColumn, entity.distance.amount)
        contentValues.put(ActivityTable.speedColumn, entity.speed.getRoundedAmount())
        contentValues.put(ActivityTable.kcalColumn, entity.kcal)
        contentValues.put(ActivityTable.coachNoteColumn, entity.workoutNote)
        contentValues.put(ActivityTable.personalNoteColumn, entity.personalNote)
        contentValues.put(ActivityTable.eventIdColumn, entity.eventId)
        contentValues.put(ActivityTable.instRestAfterExerciseColumn, entity.restPeriodAfterExercise)
        contentValues.put(ActivityTable.linkedToNextInOrderColumn, if (entity.linkedToNextInOrder) 1 else 0)
        contentValues.put(ActivityTable.externalActivityIdColumn, entity.externalActivityId)
        contentValues.put(ActivityTable.originalActivityInstanceIdColumn, entity.originalActivityInstanceId)
        val externalOrigin = entity.externalOrigin
        // A null origin leaves the column out of the values altogether, so an update keeps
        // whatever is stored.
        if (externalOrigin != null) {
            contentValues.put(ActivityTable.externalOriginColumn, externalOrigin.technicalName)
        }

        // generate a client ID when none is set
        val clientId = if (TextUtils.isEmpty(entity.clientId)) UUID.randomUUID().toString() else entity.clientId
        contentValues.put(ActivityTable.clientIdColumn, clientId)

        contentValues.put(ActivityTable.dirtyColumn, if (entity.dirty) 1 else 0)
        contentValues.put(ActivityTable.deletedColumn, if (entity.deleted) 1 else 0)
        contentValues.put(ActivityTable.setTypeColumn, entity.setType.id)

        // The set amounts go only to the column that matches the set type, and the other column
        // gets an empty list. For any other set type, neither column is written.
        if (entity.setType == SetType.REPS) {
            contentValues.put(ActivityTable.repsColumn, BitFiddling.listToByteArray(reps))
            contentValues.put(ActivityTable.secondsInSetsColumn, joinToString(mutableListOf()))
        } else if (entity.setType == SetType.SECONDS) {
            contentValues.put(ActivityTable.repsColumn, BitFiddling.listToByteArray(mutableListOf<Int>()))
            contentValues.put(ActivityTable.secondsInSetsColumn, joinToString(reps))
        }

        // Each weight is turned into its raw float bit pattern before packing, which is the
        // reverse of the decoding in fromCursor. For example, 2.5f becomes 0x40200000.
        var weightsArray = FloatArray(weights.size)
        for (i in weights.indices) {
            weightsArray[i] = weights[i].toFloat()
        }
        var weightsIntArray: IntArray = IntArray(weightsArray.size)
        for (i in weightsArray.indices) {
            weightsIntArray[i] = java.lang.Float.floatToIntBits(weightsArray[i])
        }

        contentValues.put(ActivityTable.weightsColumn, BitFiddling.intsToByteArray(weightsIntArray))
        contentValues.put(ActivityTable.restsAfterSetsColumn, joinToString(restSets))
        // A missing RPE is stored as 0, and fromCursor passes that 0 to ActivityRpe.fromDisplayId.
        contentValues.put(ActivityTable.rpeColumn, entity.rpe?.id ?: 0)

        // only a positive device ID is written, so an existing one is never reset
        val deviceId = entity.deviceId
        if (deviceId != null && deviceId > 0) {
            contentValues.put(ActivityTable.deviceIdColumn, deviceId)
        }

        return contentValues
    }
}
