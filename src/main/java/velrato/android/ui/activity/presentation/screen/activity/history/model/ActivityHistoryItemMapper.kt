/*
 * Turns one row of the activity-history query into an ActivityHistoryItem. The row must carry both
 * the activity columns and the joined definition columns, because the definition's type decides
 * whether strength or cardio data is decoded. The units and the duration formatter are
 * field-injected and must be set before fromCursor runs. The repository hands each row of its
 * cursor to this mapper.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.model

import android.database.Cursor

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper.Companion.getBlob
import velrato.android.common.data.db.CursorHelper.Companion.getBoolean
import velrato.android.common.data.db.CursorHelper.Companion.getFloat
import velrato.android.common.data.db.CursorHelper.Companion.getInt
import velrato.android.common.data.db.CursorHelper.Companion.getIntArray
import velrato.android.common.data.db.CursorHelper.Companion.getLong
import velrato.android.common.data.db.CursorHelper.Companion.getString
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.util.BitFiddling

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ActivityHistoryItemMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<ActivityHistoryItem> {

    @Inject
    lateinit var speedUnit: SpeedUnit

    @Inject
    lateinit var distanceUnit: DistanceUnit

    @Inject
    lateinit var durationFormatter: DurationFormatter

    /**
     * Reads only the cursor's current row and never moves the cursor.
     */
    override fun fromCursor(cursor: Cursor): ActivityHistoryItem {
        val id = getLong(cursor, ActivityTable.idColumn)
        val timestamp = getLong(cursor, ActivityTable.timestampColumn)
        val personalNote = getString(cursor, ActivityTable.personalNoteColumn)

        val rpeId = getInt(cursor, ActivityTable.rpeColumn)
        val rpe = ActivityRpe.fromDisplayId(rpeId)

        val activityTypeId = getInt(cursor, ActivityDefinitionTable.activityTypeColumn)
        // The when below is used as an expression with no else branch, so STRENGTH and CARDIO must
        // cover every Type value for it to compile.
        val activityType = Type.fromId(activityTypeId)

        val item = when (activityType) {

            Type.STRENGTH -> {
                val setType = SetType.fromId(getInt(cursor, ActivityTable.setTypeColumn))

                val repsInBytes = getBlob(cursor, ActivityTable.repsColumn)
                // The blob from the reps column is decoded into the per-set flags, while reps are
                // read as an int array from the seconds-in-sets column.
                val flags = BitFiddling.bytesToInts(repsInBytes)

                val reps = getIntArray(cursor, ActivityTable.secondsInSetsColumn)

                val weightsInBytes = getBlob(cursor, ActivityTable.weightsColumn)
                // Weights are stored as raw float bits packed into a blob, and Float.fromBits
                // reinterprets each decoded int. A null blob gives an empty array, which the
                // zero-fill below then handles.
                var weights = if (weightsInBytes == null) {
                    floatArrayOf()
                } else {
                    val weightBits = BitFiddling.bytesToInts(weightsInBytes)
                    FloatArray(weightBits.size) { Float.fromBits(weightBits[it]) }
                }
                val hasWeights = getBoolean(cursor, ActivityDefinitionTable.usesWeightsColumn)

                if (weights.isEmpty()) {
                    // Without stored weights every set gets a weight of zero
                    val setCount = flags.size.coerceAtLeast(reps.size)
                    weights = FloatArray(setCount)
                    repeat(setCount) {
                        weights[it] = 0f
                    }
                }

                ActivityHistoryItem.StrengthTypeData(setType, flags, reps, weights, hasWeights)
            }

            Type.CARDIO -> {
                val durationValue = getLong(cursor, ActivityTable.durationColumn)
                // The stored duration is a count of whole seconds.
                val duration = Duration(durationValue, TimeUnit.SECONDS)
                val speed = Speed(getFloat(cursor, ActivityTable.speedColumn), speedUnit)
                val distance = Distance(getFloat(cursor, ActivityTable.distanceColumn), distanceUnit)
                // isTimed is taken from the definition's has-distance flag, and intensity is read
                // from the kcal column.
                val isTimed = getBoolean(cursor, ActivityDefinitionTable.hasDistanceColumn)
                val intensity = getInt(cursor, ActivityTable.kcalColumn)

                // The duration is formatted once here with seconds in the technical format and
                // kept next to the raw duration.
                val durationLabel = durationFormatter.formatWithSeconds(
                    duration,
                    DurationFormatter.DurationFormat.TECHNICAL
                )

                ActivityHistoryItem.CardioTypeData(duration, durationLabel, distance, isTimed, speed, intensity)
            }

        }

        return ActivityHistoryItem(
            id,
            Timestamp.fromMillis(timestamp),
            personalNote,
            rpe,
            item
        )
    }

}
