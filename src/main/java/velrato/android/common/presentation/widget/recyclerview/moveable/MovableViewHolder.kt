/*
 * Implemented by view holders that may be dragged; it is called when a drag starts and when it
 * ends.
 */
package velrato.android.common.presentation.widget.recyclerview.moveable

interface MovableViewHolder {

    fun onItemSelected()

    fun onItemClear()
}
