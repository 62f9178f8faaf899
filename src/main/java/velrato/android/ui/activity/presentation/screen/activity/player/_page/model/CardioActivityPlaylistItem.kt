package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.conversion.Duration

@StabilityInferred(parameters = 0)
open class CardioActivityPlaylistItem(activityInfo: ActivityInfo) :
    ActivityPlaylistItem(activityInfo) {

    /**
     * The activity is required; a null activity throws when the item is built.
     */
    val totalDuration: Duration = activityInfo.activity!!.duration
    var remainingDuration: Duration = totalDuration

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Selecting the item restores its full duration.
        remainingDuration = totalDuration
    }
}
