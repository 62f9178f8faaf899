/*
 * Answers a button on the multi-select spinner's dialog: mode 0 applies the chosen items through
 * MultiSelectSpinner.applySelection, and any other mode resets the spinner.
 */
package multiselect

import android.content.DialogInterface
import velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner

class MultiSelectSpinnerClickListener(
    private val spinner: MultiSelectSpinner,
    private val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                MultiSelectSpinner.applySelection(spinner)
            }
            else -> {
                // Shows the default text again and restores the default selection.
                spinner.simpleAdapter.clear()
                spinner.listener?.onSelectionCleared()
                spinner.simpleAdapter.add(spinner.defaultText)
                val selectionState = spinner.defaultSelection
                // Copies defaultSelection into the existing selection array in place; if selection
                // is shorter than defaultSelection, arraycopy throws.
                System.arraycopy(selectionState, 0, spinner.selection, 0, selectionState.size)
            }
        }
    }
}
