/*
 * Forwards a click on a DalreMexItemView to that view's listener, reporting its product as
 * selected or removed according to the action code fixed at construction.
 */
package app.dalremex

import android.view.View
import velrato.android.virtuagym.presentation.widget.dalremex.DalreMexItemView

class DalreMexClickListener(
    private val itemView: DalreMexItemView,
    private val clickAction: Int
) : View.OnClickListener {

    companion object {

        const val CLICK_ACTION_SELECT = 0
    }

    override fun onClick(view: View) {
        when (clickAction) {

            // The non-null assertion throws NullPointerException if the item view's listener is
            // still null when the click arrives.
            CLICK_ACTION_SELECT -> itemView.listener!!.onProductSelected(itemView.product)
            // Any other action value falls through to removal
            else -> itemView.listener!!.onProductRemoved(itemView.product)
        }
    }
}
