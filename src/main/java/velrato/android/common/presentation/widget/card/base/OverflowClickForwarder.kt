/*
 * Forwards a tap in the overflow dialog to the card's listener: it closes the dialog first, then
 * reports the tapped row index as the item position.
 */
package velrato.android.common.presentation.widget.card.base

import android.content.DialogInterface

class OverflowClickForwarder (val overflowListener: BaseCardView.OnOverflowClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val listener: BaseCardView.OnOverflowClickListener = overflowListener
        dialog.dismiss()
        listener.listener.onItemClicked(which)
    }
}
