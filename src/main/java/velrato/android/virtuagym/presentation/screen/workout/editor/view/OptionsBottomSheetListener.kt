/*
 * Bridges a filter bottom sheet to a callback supplied by whoever creates the listener, so the
 * same class can serve different option sheets, each with its own callback.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem

/**
 * (Workout Editor)
 * Listens to the option selections and triggers the callback with the selected filter.
 */
class OptionsBottomSheetListener(
        val activity: WorkoutEditorActivity,
        val callback: (BottomSheetFilterOptionItem) -> Unit

) : BottomSheetFilterOptionFragment.Listener {

    /**
     * The sheet is dismissed before the callback so the callback can open another sheet or change
     * the screen.
     */
    override fun onSelectionChanged(items: List<BottomSheetFilterOptionItem>) {
        // Dismisses whatever sheet the activity currently holds in filterFragment, which is not
        // necessarily the one that reported the change.
        activity.filterFragment.dismiss()

        // Throws NoSuchElementException if no item is selected; only the first selected item is
        // passed on.
        callback(items.first { it.isSelected })
    }

}
