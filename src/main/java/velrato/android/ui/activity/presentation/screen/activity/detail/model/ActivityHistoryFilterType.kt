/*
 * Lists the kinds of filter for an activity's history, each paired with a string resource for its
 * label.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.model

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * nameId holds a string resource id, not the display text.
 */
enum class ActivityHistoryFilterType private constructor(val nameId: Int) {
    DURATION(R.string.duration),
    MAX_WEIGHT(R.string.max_weight),
    MAX_SECONDS(R.string.max_seconds),
    MAX_REPS(R.string.max_reps)
}
