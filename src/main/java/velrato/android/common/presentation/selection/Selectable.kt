/*
 * Items that implement this interface are notified by Selector and count toward its all-selected
 * check.
 */
package velrato.android.common.presentation.selection

/**
 * A list item that can be selected, e.g. while a list is in action mode.
 */
interface Selectable {

    fun select()

    fun deselect()

    fun isSelected(): Boolean
}
