/*
 * Serializes a plan into a JSON object used as a request body. The constructor writes the
 * plan-level fields into the object itself, and the companion helper turns a list of days into
 * nested arrays of per-activity objects. A JSONException in the constructor is recorded rather
 * than thrown, leaving a partly filled object. An activity that fails to serialize is dropped from
 * its day, but each day still produces an array, so the outer array length equals the number of
 * input days.
 */
package velrato.android.activity_core.domain.api.elralor.requestbody

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.logging.Logger
import org.json.JSONArray
import org.json.JSONException

class ElraLorJsonRequestBody(
        name: String?,
        goal: Goal,
        difficulty: Difficulty,
        privacy: Privacy,
        duration: Long,
        description: String?,
        equipmentKeys: List<String>?,
        actDays: List<List<Activity>>?,
        thumb: String?,
        dayNames: List<String>?,
        clubId: Long?) : JsonObject() {

    init {
        // The puts run in order inside one try, so a JSONException leaves every later key unset
        // while the object is still constructed.
        try {
            put("name", name)
            put("goal", goal.id)
            put("difficulty", difficulty.id)
            put("privacy_setting", privacy.technicalValue)
            put("duration", duration)
            put("description", description)
            put("equipment_keys", JSONArray(equipmentKeys))
            put("act_days", buildActDaysArray(actDays))
            put("day_names", JSONArray(dayNames))
            putNonEmptyString("thumb", thumb)
            putPositiveLong("club_id", clubId)

        } catch (e: JSONException) {
            Logger.recordException(e)
        }

    }

    companion object {

        /**
         * Transform a list of days that contain a list of activity models to a json array
         * @param days what we want to push online in a list format
         * @return an array containing all the days, each day has a list of activities
         */
        fun buildActDaysArray(days: List<List<Activity>>?): JSONArray {
            val jsonArrayDays = JSONArray()
            // A null list yields an empty array rather than null, so callers always receive an
            // array.
            if (days == null) {
                return jsonArrayDays
            }

            for (j in days.indices) {
                val currentDay = days[j]

                val jsonArrayActivities = JSONArray()
                for (i in currentDay.indices) {
                    val activity = currentDay[i]
                    // An activity that fails to serialize is left out of its day
                    val jsonActivity: JsonObject? = try {
                        JsonObject().apply {
                            put("act_id", activity.definitionRemoteId)
                            put("timestamp_edit", activity.modified.toApiTimestamp())
                            putPositiveInt("duration", activity.duration.totalSeconds)

                            // The comparison is by identity, so time_based is true only for the
                            // SECONDS set type.
                            val timeBased = activity.setType === SetType.SECONDS
                            put("time_based", timeBased)

                            val reps = JSONArray()
                            val weights = JSONArray()
                            val sets = JSONArray()

                            // All three arrays are filled in the same pass, so index k of reps,
                            // weights and rest_sets describes the same set. For example, two sets
                            // with amounts 10 and 8 give reps [10, 8], and rest_sets receives each
                            // set's position.
                            for (activitySet in activity.sets) {
                                reps.put(activitySet.amount)
                                weights.put(activitySet.weight.value)
                                sets.put(activitySet.position)
                            }

                            // Amounts go under reps for REPS and under time_reps for SECONDS, and
                            // are left out for any other type, while weights and rest_sets are
                            // written in every case.
                            when (activity.setType) {
                                SetType.REPS -> put("reps", reps)
                                SetType.SECONDS -> put("time_reps", reps)
                                else -> {
                                }
                            }

                            put("weights", weights)
                            put("rest_sets", sets)

                            putPositiveInt("rest_after_exercise", activity.restPeriodAfterExercise)
                            put("superset_with_next_act", activity.linkedToNextInOrder)
                            // The note key is absent unless hasWorkoutNote is true.
                            if (activity.hasWorkoutNote()) {
                                put("note", activity.workoutNote)
                            }
                        }
                    } catch (e: JSONException) {
                        Logger.recordException(e)
                        null
                    }
                    if (jsonActivity != null) {
                        jsonArrayActivities.put(jsonActivity)
                    }
                }

                // The day array is appended even when it is empty, so day indices in the output
                // match the input.
                jsonArrayDays.put(jsonArrayActivities)
            }

            return jsonArrayDays
        }
    }
}
