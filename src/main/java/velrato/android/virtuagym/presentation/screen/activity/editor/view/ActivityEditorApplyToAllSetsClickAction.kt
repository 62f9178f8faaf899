/*
 * Copies one value of the selected set onto every set of the presenter's editable data, then
 * redraws the activity data. With no set selection, nothing is copied or redrawn.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View

internal class ActivityEditorApplyToAllSetsClickAction(private val activity: ActivityEditorActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        activity.presenter.let { presenter ->
            val setSelectionState = presenter.setSelectionState ?: return
            // The sets are edited in place, so the presenter's own data holds the copied values.
            val activityEditableData = presenter.activityEditableData
            val selectedSet = activityEditableData.sets.getOrNull(setSelectionState.setIndex)
            activityEditableData.sets.forEach {
                // An out-of-range position leaves selectedSet null and every set unchanged; the
                // selected set also copies onto itself, which is harmless.
                selectedSet?.let { selectedSet ->
                    if (setSelectionState.hasSelection) {
                        // Only the selected field is copied: weight when isWeightSelected,
                        // otherwise amount.
                        it.weight.amount = selectedSet.weight.amount
                    } else {
                        it.amount = selectedSet.amount
                    }
                }
            }
            // Redraws even when no set was found, since only a missing selection returns early.
            presenter.view.showActivityData(activityEditableData)
        }
    }
}
