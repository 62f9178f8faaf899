/*
 * Item animator for the diary day list that turns change payloads into action-mode and selection
 * updates on view holders. On a change with a payload, recordPreLayoutInformation stores the first
 * payload's ChangeAction in an ActivityDiaryDayItemChangeInfo. animateChange then reads that
 * action back, calls the matching method on the new holder, and still runs the default change
 * animation. Added items skip their animation.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayItemChangeInfo

class ActivityDiaryDayItemAnimator : DefaultItemAnimator() {

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: List<Any>
    ): ItemHolderInfo {
        // The custom info is used only when the flags equal FLAG_CHANGED exactly and a payload
        // exists. The first payload must be a ChangeAction, or the cast throws.
        return if (changeFlags == FLAG_CHANGED && payloads.isNotEmpty()) {
            val action = payloads[0] as ActivityDiaryDayItemChangeInfo.ChangeAction
            // setFrom records the holder's current bounds, so the default change animation still
            // has the positions it needs.
            ActivityDiaryDayItemChangeInfo(action).apply { setFrom(viewHolder) }
        } else {
            super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
        }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        // Holders that don't implement the needed interface are skipped through the safe casts.
        // Info from super passes straight through.
        if (preInfo is ActivityDiaryDayItemChangeInfo) {
            when (preInfo.action) {
                ActivityDiaryDayItemChangeInfo.ChangeAction.ENTER_ACTION_MODE_SELECT -> {
                    (newHolder as? ActivityActionModeViewHolder)?.enterActionMode()
                }
                ActivityDiaryDayItemChangeInfo.ChangeAction.ENTER_ACTION_MODE_REORDER -> {
                    (newHolder as? ActivityActionModeViewHolder)?.enterActionMode()
                }
                ActivityDiaryDayItemChangeInfo.ChangeAction.EXIT_ACTION_MODE -> {
                    (newHolder as? ActivityActionModeViewHolder)?.exitActionMode()
                }
                ActivityDiaryDayItemChangeInfo.ChangeAction.SELECTION_CHANGED -> {
                    (newHolder as? SelectableViewHolder)?.onSelectionChanged()
                }
                else -> {
                    // noop
                }
            }
        }

        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    /**
     * The add is reported as finished at once, and returning false means nothing is queued, so new
     * rows appear without animating.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        dispatchAddFinished(holder)
        return false
    }

}
