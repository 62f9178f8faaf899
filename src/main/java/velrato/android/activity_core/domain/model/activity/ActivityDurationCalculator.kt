/*
 * Estimates an activity's total time in seconds from its type, its sets and its rest period.
 * calculateDuration just passes an Activity's fields to calculateDurationFor. That method keeps
 * the recorded duration for cardio, derives the time from set amounts for every other type, and
 * adds rest when asked.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ActivityDurationCalculator @Inject constructor() {

    companion object {
        private const val CARDIO_DEFAULT_REST_PERIOD = 30 // Seconds
        private const val STRENGTH_PER_REP_DURATION = 4 // Seconds

        const val DEFAULT_VALUE = 0

        fun calculateDuration(activity: Activity, type: Type, includeRest: Boolean): Duration {
            return calculateDurationFor(activity.duration, type, activity.restPeriodAfterExercise, activity.setType, activity.sets, includeRest)
        }

        /** Calculates a duration from a list of given sets and rest period values. */
        fun calculateDurationFor(duration: Duration, type: Type, restPeriodAfterExercise: Int?, setType: SetType, sets: List<StrengthSet>, includeRest: Boolean): Duration {
            var totalDuration = DEFAULT_VALUE
            when (type) {
                // Cardio uses the stored duration and adds the given rest only when it is
                // positive, else 30 seconds, so 600 seconds with a null rest gives 630.
                Type.CARDIO -> {
                    totalDuration = duration.totalSeconds
                    if (includeRest) {
                        if (restPeriodAfterExercise != null && restPeriodAfterExercise > 0) {
                            totalDuration += restPeriodAfterExercise
                        } else {
                            totalDuration += CARDIO_DEFAULT_REST_PERIOD
                        }
                    }
                }

                else -> {
                    // With REPS each rep counts as 4 seconds, so sets of 10 and 8 give 72;
                    // otherwise each set's amount is taken as seconds and summed.
                    if (setType == SetType.REPS) {
                        var totalReps = DEFAULT_VALUE
                        for (set in sets) {
                            totalReps += set.amount
                        }
                        totalDuration = totalReps * STRENGTH_PER_REP_DURATION
                    } else {
                        for (set in sets) {
                            totalDuration += set.amount
                        }
                    }
                    // Rest adds each set's position value, which holds that set's rest in
                    // seconds, so three sets with 30 seconds of rest add 90 seconds.
                    if (includeRest) {
                        for (set in sets) {
                            totalDuration += set.position
                        }
                    }
                }
            }
            // The result is always built in seconds, and an empty set list with no rest gives zero
            // for non-cardio types.
            return Duration(totalDuration.toLong(), TimeUnit.SECONDS)
        }
    }
}
