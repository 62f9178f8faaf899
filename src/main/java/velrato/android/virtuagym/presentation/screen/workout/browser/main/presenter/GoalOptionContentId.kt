/*
 * Same mapping as the creator and level content ids, kept as its own singleton for the goal
 * filter. For example, uniqueId 12 gives the text 12.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter

import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem

/**
 * Maps a filter option to its unique id as text, used as an analytics content id.
 */
internal object GoalOptionContentId : (BottomSheetFilterOptionItem) -> String {
    override fun invoke(item: BottomSheetFilterOptionItem): String {
        return item.uniqueId.toString()
    }
}
