/*
 * Lists the selectable training summary metrics, each pairing a technical name string with the
 * resource id of its display name.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.model

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class TrainingSummaryOption(
    val technicalName: String,
    val nameResId: Int,
) {
    MUSCLE_OVERVIEW("muscle", R.string.muscles),
    DISTANCE("distance", R.string.distance),
    AVERAGE_SPEED("average_speed", R.string.average_speed),
    AVERAGE_PACE("average_pace", R.string.average_pace),
    DURATION("duration", R.string.duration),
    CALORIES_BURNED("calories", R.string.calories),
    AVERAGE_HEART_RATE("average_heart_rate", R.string.avg_bpm),
    MAX_HEART_RATE("max_heart_rate", R.string.max_bpm),
    ELEVATION_GAIN("elevation", R.string.elevation_gain),
    /**
     * ACTIVITIES and SETS_DONE reference plural resources, so their nameResId needs a quantity
     * lookup rather than a plain string lookup.
     */
    ACTIVITIES("activities", R.plurals.activity_only_text),
    WEIGHT_LIFTED("weight", R.string.lifted),
    SETS_DONE("sets", R.plurals.sets_only_text),
}
