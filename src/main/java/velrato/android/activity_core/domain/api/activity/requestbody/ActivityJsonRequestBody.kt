/*
 * Flattens an activity's fields into the JSON object that the create and update requests send,
 * doing all the work in the constructor so the finished object is the body itself. Optional ids,
 * counts and strings go through the put helpers, and distance and speed are written only when
 * above zero. Per-set values are split into parallel arrays that line up set by set.
 */
package velrato.android.activity_core.domain.api.activity.requestbody

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.conversion.Duration
import velrato.android.logging.Logger
import org.json.JSONArray
import org.json.JSONException

class ActivityJsonRequestBody(
        activityId: Long,
        activityInstanceId: Long?,
        userId: Long?,
        planId: Long?,
        planInstanceId: Long?,
        planDayIndex: Int?,
        order: Int,
        timestamp: Timestamp?,
        timestampEdit: Timestamp?,
        done: Boolean,
        kcal: Int,
        duration: Duration,
        distance: Distance,
        speed: Speed,
        setType: SetType,
        sets: List<StrengthSet>,
        steps: Int?,
        restAfterExercise: Int?,
        externalActivityId: String?,
        externalOrigin: ExternalOrigin?,
        clientId: String?,
        supersetWithNext: Boolean,
        note: String,
        personalNote: String,
        originalActivityInstanceId: Long?,
        rpe: Int,
        deviceId: Int?
) : JsonObject() {

    init {
        try {
            put("act_id", activityId)
            putPositiveLong("act_inst_id", activityInstanceId)
            putPositiveLong("user_id", userId)
            putPositiveLong("plan_id", planId)
            putPositiveLong("plan_inst_id", planInstanceId)
            planDayIndex?.let {put("plan_day_index", it)}
            putPositiveInt("order", order)
            // done is encoded as 1 or 0, while time_based and superset_with_next_act are written
            // as booleans.
            put("done", if (done) 1 else 0)
            putTimestamp(timestamp, "timestamp")
            putTimestamp(timestampEdit, "timestamp_edit")
            putPositiveInt("kcal", kcal)
            putPositiveInt("duration", duration.totalSeconds)
            // A null or non-positive distance leaves the key out, so a distance of 0 is never
            // sent; speed follows the same rule using its rounded value.
            distance.value?.takeIf { it > 0 }?.let {
                put("distance", it)
            }
            speed.roundedValue?.takeIf { it > 0 }?.let {
                put("speed", it)
            }
            put("time_based", setType == SetType.SECONDS)

            val repsArray = JSONArray()
            val weightsArray = JSONArray()
            val restArray = JSONArray()

            // Index i of reps, weights and rest_sets all describe sets[i], and the rest entry is
            // taken from the set's position field. An empty sets list yields three empty arrays.
            sets.forEach { set ->
                repsArray.put(set.amount)
                weightsArray.put(set.weight.value)
                restArray.put(set.position)
            }

            // Amounts go under reps for REPS and under time_reps for SECONDS. For any other set
            // type they are dropped, while weights and rest_sets are still written.
            when (setType) {
                SetType.REPS -> put("reps", repsArray)
                SetType.SECONDS -> put("time_reps", repsArray)
                else -> Unit
            }

            put("weights", weightsArray)
            put("rest_sets", restArray)
            putPositiveInt("steps", steps)
            putPositiveInt("rest_after_exercise", restAfterExercise)
            putNonEmptyString("external_activity_id", externalActivityId)
            externalOrigin?.let {
                putNonEmptyString("external_origin", it.technicalName)
            }
            putNonEmptyString("client_id", clientId)
            putPositiveInt("device_id", deviceId)
            put("note", note)
            put("personal_note", personalNote)
            put("superset_with_next_act", supersetWithNext)
            putPositiveLong("original_activity_instance_id", originalActivityInstanceId)
            put("rpe", rpe)
        } catch (e: JSONException) {
            Logger.recordException(e)
        }
    }

}
