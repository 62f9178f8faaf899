package velrato.android.activity_core.domain.model.activityinfo

import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.WeightConverter

import javax.inject.Inject

import kotlin.math.min

class ActivityCalorieCalculator @Inject constructor() {
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var weightConverter: WeightConverter

    @Inject
    lateinit var durationCalculator: ActivityDurationCalculator

    /**
     * Estimates the amount of calories burned during an activity. The amount is capped at 5000 kcal.
     *
     * @param weight the weight in kilograms
     * @param met    the MET value
     * @param duration   the duration in seconds
     * @return the amount of calories burned during the activity
     */
    fun estimateCalories(weight: Float, met: Float, duration: Int): Int {
        // Hours times kilograms times MET times the user's PAL factor, truncated toward zero then
        // capped at 5000; for example 1800 s at 70 kg, MET 8, PAL 1.0 gives 0.5 × 70 × 8 = 280
        // kcal.
        return min((duration / 3600f * weight * met * userDetails.physicalCondition.palFactor).toInt(), 5000)
    }

    /**
     * Calculates the amount of calories burned of editable activity data, using the active user's weight.
     */
    fun calculateEditableCalories(activityEditableData: ActivityEditableData): Int {
        val weight = userDetails.activeUserWeight
        val weightKG = WeightConverter.toKg(weight)
        val duration = ActivityDurationCalculator.calculateDurationFor(
            activityEditableData.duration, activityEditableData.definitionInfo.type,
            activityEditableData.restPeriodAfterExercise, activityEditableData.setType,
            activityEditableData.sets, false
        )
        // The duration passed on is the calculator's total in seconds, which may include rest
        // periods between sets, not just the raw editable duration.
        return estimateCalories(weightKG.amount, activityEditableData.definitionInfo.met, duration.totalSeconds)
    }

    /**
     * Calculates the amount of calories burned during an activity.
     * Uses the active user's weight when no weight is given.
     */
    @JvmOverloads
    fun calculateCalories(activityInfo: ActivityInfo, weight: Weight = userDetails.activeUserWeight): Int {
        // The weight is converted to kilograms first because estimateCalories expects kilograms
        // whatever unit the user's weight is stored in.
        val weightKG = WeightConverter.toKg(weight)
        // Throws if the info has no activity, since the duration is derived from the activity
        // itself.
        val duration = ActivityDurationCalculator.calculateDuration(
            activityInfo.activity!!,
            activityInfo.definition.type,
            false
        )
        return estimateCalories(weightKG.amount, activityInfo.definition.met, duration.totalSeconds)
    }
}
