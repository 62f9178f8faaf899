/*
 * Holds a ChangeAction together with RecyclerView's pre-layout item data, so the item animator
 * knows whether an action mode began, ended or the selection changed.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import androidx.recyclerview.widget.RecyclerView

/**
 * The pre-layout information of a training day item that changed because of an action mode or a
 * selection, so the item animator can animate that change.
 */
class ActivityDiaryDayItemChangeInfo(val action: ChangeAction) : RecyclerView.ItemAnimator.ItemHolderInfo() {

    enum class ChangeAction {
        ENTER_ACTION_MODE_SELECT,
        ENTER_ACTION_MODE_REORDER,
        EXIT_ACTION_MODE,
        SELECTION_CHANGED
    }
}
