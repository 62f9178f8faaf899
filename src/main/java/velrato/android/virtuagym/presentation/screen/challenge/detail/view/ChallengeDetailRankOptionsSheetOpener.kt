/*
 * Opens the activity's filter bottom sheet with the leaderboard's rank options when the
 * leaderboard fragment asks. Each option becomes an item whose id is its position, the current
 * option is marked active, and BottomSheetOptionsListener maps the picked item back to an option
 * for the callback.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import android.widget.RelativeLayout
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.max

class ChallengeDetailRankOptionsSheetOpener(private val activity: ChallengeDetailActivity) :
    ChallengeLeaderboardFragment.Listener {

    /**
     * The order of the options list decides both the item order and the ids.
     */
    override fun onRankOptionsSelected(
        options: List<ChallengeLeaderboardRankOption>,
        selectedOption: ChallengeLeaderboardRankOption,
        callback: (ChallengeLeaderboardRankOption) -> Unit,
    ) {
        // indexOf returns -1 when selectedOption is not in the list, so the first option is marked
        // active instead. Example: index -1 becomes 0.
        val activeOpt = max(options.indexOf(selectedOption), 0)
        // Each item's id is its position in options, so the listener can map a selected item back
        // to its option.
        val items = options.mapIndexed { index: Int, option: ChallengeLeaderboardRankOption ->
            BottomSheetFilterOptionItem(index.toLong(), activity.resources.getString(option.textResId), index == activeOpt)
        }

        // Given the same options and items lists built here, so item ids index straight into
        // options.
        val bottomSheetListener = BottomSheetOptionsListener(activity, callback, options, items)
        // Single choice without a confirm button, so picking an item reports the selection right
        // away.
        activity.filterOptionFragment.setup(
            "",
            BottomSheetFilterOptionAdapter.SelectionType.SINGLE_WITHOUT_BUTTON,
            items,
            bottomSheetListener,
            null,
        )
        // setup runs before showBottomSheet, so the sheet opens with this call's items and
        // listener rather than those of an earlier opening; it is shown inside screen_container.
        activity.filterOptionFragment.showBottomSheet(activity.findViewById<RelativeLayout>(R.id.screen_container))
    }
}
