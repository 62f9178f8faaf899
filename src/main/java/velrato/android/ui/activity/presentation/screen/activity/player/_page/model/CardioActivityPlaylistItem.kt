/*
 * Holds a cardio playlist entry whose totalDuration comes from the activity, which must be
 * non-null or construction throws. remainingDuration starts at that total and is reset to it
 * whenever selection changes, so a reselected item restarts from full length.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.conversion.Duration

@StabilityInferred(parameters = 0)
open class CardioActivityPlaylistItem(activityInfo: ActivityInfo) :
    ActivityPlaylistItem(activityInfo) {

    val totalDuration: Duration = activityInfo.activity!!.duration
    var remainingDuration: Duration = totalDuration

    override var selected: Boolean
        get() = super.selected
        set(selected) {
        super.selected = selected
        remainingDuration = totalDuration
    }
}
