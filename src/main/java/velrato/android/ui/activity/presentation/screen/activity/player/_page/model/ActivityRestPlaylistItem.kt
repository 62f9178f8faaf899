/*
 * Models a rest between two playlist items, reusing next's activityInfo and working out how long
 * to rest from the previous item. restSeconds is fixed at construction. remainingSeconds is what
 * the rest player counts down, and it is restored to restSeconds whenever selection changes.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ActivityRestPlaylistItem(val previous: ActivityPlaylistItem, val next: ActivityPlaylistItem) :
    ActivityPlaylistItem(next.activityInfo) {

    val restSeconds: Int
    var remainingSeconds: Int

    init {
        // A previous cardio item takes the activity's own positive restPeriodAfterExercise, else
        // the definition's rest if it has one, else 30 seconds; e.g. a null activity value and no
        // definition rest give 30. A previous strength item uses the set at setIndex when it
        // exists, otherwise the definition's rest for that index or 30. Any other previous type
        // gives 0.
        restSeconds = when (previous) {
            is CardioActivityPlaylistItem -> {
                val activityInfo = previous.activityInfo
                val activity = activityInfo.activity!!
                if (activity.restPeriodAfterExercise == null || activity.restPeriodAfterExercise!! <= 0) {
                    if (activityInfo.definition.hasRestPeriodAfterExercise) {
                        activityInfo.definition.restPeriodAfterExercise
                    } else {
                        30
                    }
                } else {
                    activity.restPeriodAfterExercise!!
                }
            }
            is StrengthActivityPlaylistItem -> {
                val activityInfo = previous.activityInfo
                val setIndex = previous.setIndex
                val activity = activityInfo.activity!!
                if (setIndex < 0 || setIndex >= activity.sets.size) {
                    if (activityInfo.definition.hasRestAfterSetAt(setIndex)) {
                        activityInfo.definition.restAfterSets!![setIndex]
                    } else {
                        30
                    }
                } else {
                    activity.sets[setIndex].position
                }
            }
            else -> {
                0
            }
        }
        remainingSeconds = restSeconds
    }

    /**
     * Changing selection in either direction restarts the rest from its full length.
     */
    override var selected: Boolean
        get() = super.selected
        set(selected) {
        super.selected = selected
        remainingSeconds = restSeconds
    }
}
