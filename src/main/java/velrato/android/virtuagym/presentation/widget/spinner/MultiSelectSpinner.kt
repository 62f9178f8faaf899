/*
 * Keeps the item list and a selection array of equal length. The dialog's checkboxes write toggles
 * straight into that array, showSelection rebuilds the spinner's one adapter row from it, and
 * applySelection both shows and reports it. setItems makes fresh arrays, so any selection set
 * before it is lost.
 */
package velrato.android.virtuagym.presentation.widget.spinner

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import multiselect.MultiSelectSpinnerClickListener
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Spinner whose click opens a dialog with a checkbox per item. The chosen items are shown joined
 * in the spinner, or the empty text when none is chosen; Done reports the selection to the
 * listener, Clear restores the default (nothing chosen).
 */
class MultiSelectSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs),
    DialogInterface.OnMultiChoiceClickListener {

    interface OnMultipleItemsSelectedListener {
        fun onIndicesSelected(indices: List<Int>)
        fun onSelectionCleared()
        fun onStringsSelected(strings: List<String>)
    }

    var listener: OnMultipleItemsSelectedListener? = null
        private set
    var defaultText: String = ""
        private set
    var items: List<String> = emptyList()
        private set
    var selection = BooleanArray(0)
        private set
    var defaultSelection = BooleanArray(0)
        private set
    /**
     * Holds exactly one row, the summary text from showSelection; the spinner never lists the
     * items itself.
     */
    val simpleAdapter = ArrayAdapter<String>(context, android.R.layout.simple_spinner_item)

    init {
        super.setAdapter(simpleAdapter)
    }

    fun setListener(listener: OnMultipleItemsSelectedListener) {
        this.listener = listener
    }

    fun setItems(items: List<String>) {
        this.items = items
        // Both arrays match the new list's size, so showSelection and the dialog can index items
        // and selection by the same position.
        selection = BooleanArray(items.size)
        defaultSelection = BooleanArray(items.size)
        showSelection()
    }

    fun setEmptyText(text: String) {
        defaultText = text
        showSelection()
    }

    /**
     * Checks the items equal to the given strings and unchecks all others; the listener is not told.
     */
    fun setSelection(selected: List<String>) {
        for (i in items.indices) {
            // Matching is by string equality, so duplicate item strings are checked or unchecked
            // together, and strings that match no item are ignored.
            selection[i] = items[i] in selected
        }
        showSelection()
    }

    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        // The bound check drops a position outside the array instead of throwing.
        if (which < selection.size) {
            selection[which] = isChecked
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun performClick(): Boolean {
        // The dialog starts from the current checks and reports to this class, so every tap
        // changes selection at once, before Done or Clear is pressed.
        AlertDialog.Builder(context)
            .setMultiChoiceItems(items.toTypedArray(), selection, this)
            .setPositiveButton(R.string.done, MultiSelectSpinnerClickListener(this, 0))
            .setNegativeButton(R.string.clear, MultiSelectSpinnerClickListener(this, 1))
            .show()
        // super is never called, so the spinner's own drop-down never opens; true reports the
        // click as handled.
        return true
    }

    private fun showSelection() {
        // Example: items [Run, Swim, Bike] with indices 0 and 2 checked show "Run, Bike"; with
        // none checked, defaultText is shown.
        val chosen = items.filterIndexed { index, _ -> selection[index] }
        simpleAdapter.clear()
        simpleAdapter.add(if (chosen.isEmpty()) defaultText else chosen.joinToString(", "))
    }

    companion object {
        /**
         * Shows the checked items and reports them to the listener, as indices and as strings.
         */
        fun applySelection(spinner: MultiSelectSpinner) {
            spinner.showSelection()
            // Indices come in ascending order and the strings are mapped from them, so both
            // reports name the same items in the same order.
            val indices = spinner.items.indices.filter { spinner.selection[it] }
            spinner.listener?.onIndicesSelected(indices)
            spinner.listener?.onStringsSelected(indices.map { spinner.items[it] })
        }
    }
}
