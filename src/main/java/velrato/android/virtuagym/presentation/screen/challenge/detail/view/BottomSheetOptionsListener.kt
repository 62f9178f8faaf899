/*
 * Connects a filter bottom sheet to the challenge leaderboard options. On a selection change, it
 * dismisses the activity's sheet and finds the selected item's position in the item list given at
 * construction. It then passes the option at that same position in allOptions to the callback, so
 * the two lists must be parallel.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.view

import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption

class BottomSheetOptionsListener(
    private val activity: ChallengeDetailActivity,
    private val callback: (selectedOption: ChallengeLeaderboardRankOption) -> Unit,
    private val allOptions: List<ChallengeLeaderboardRankOption>,
    private val items: List<BottomSheetFilterOptionItem>,
) : BottomSheetFilterOptionFragment.Listener {

    override fun onSelectionChanged(items: List<BottomSheetFilterOptionItem>) {
        activity.filterOptionFragment.dismiss()
        // first throws if no item is selected, and indexOf returns -1 for an item not in
        // this.items, which makes the lookup below throw.
        val selectedItem = items.first { it.isSelected }
        val selectedAnswerIndex = this.items.indexOf(selectedItem)
        callback.invoke(allOptions[selectedAnswerIndex])
    }
}
