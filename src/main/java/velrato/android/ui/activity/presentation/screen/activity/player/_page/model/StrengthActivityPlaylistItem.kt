/*
 * Holds one set of a strength activity by index. repCount is that set's amount, or 0 when getSet
 * returns null, and the activity must be non-null. remainingReps starts at repCount and resets to
 * it on any selection change.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo

@StabilityInferred(parameters = 0)
open class StrengthActivityPlaylistItem(activityInfo: ActivityInfo, val setIndex: Int) :
    ActivityPlaylistItem(activityInfo) {

    val repCount: Int = activityInfo.activity!!.getSet(setIndex)?.amount ?: 0
    var remainingReps: Int = repCount

    override var selected: Boolean
        get() = super.selected
        set(selected) {
        super.selected = selected
        remainingReps = repCount
    }
}
