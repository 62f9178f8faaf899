/*
 * The default methods form a chain: onSelectionChanged calls refreshSelection and then
 * refreshLayout, and refreshSelection calls bindSelection. A row overrides bindSelection or
 * refreshLayout to draw its own state.
 */
package velrato.android.common.presentation.widget.recyclerview.selectable

/**
 * A list row that shows whether its item is selected. When the selection changes, the row's
 * selection views are refreshed; by default nothing else is redrawn.
 */
interface SelectableViewHolder {

    /** Called by the list (e.g. its item animator) after the selection of the bound item changed. */
    fun onSelectionChanged() {
        refreshSelection()
        refreshLayout()
    }

    /** Shows the current selection state, e.g. in a check box. */
    fun refreshSelection() {
        bindSelection()
    }

    /**
     * Empty by default, so a row that overrides nothing shows no selection at all.
     */
    fun bindSelection() {}

    /** Updates the parts of the row whose layout depends on the selection mode. */
    fun refreshLayout() {}
}
