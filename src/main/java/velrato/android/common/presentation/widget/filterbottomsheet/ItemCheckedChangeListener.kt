/*
 * Forwards a compound button's checked change for one item to its view holder's listener; every
 * variant value leads to the same onOptionChecked call.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import android.widget.CompoundButton

class ItemCheckedChangeListener(
    val holder: BottomSheetFilterOptionAdapter.ViewHolder,
    val item: BottomSheetFilterOptionItem,
    val variant: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The button argument may be null and is not used; only the item and its new state are passed
     * on.
     */
    override fun onCheckedChanged(button: CompoundButton?, isSelected: Boolean) {
        when (variant) {
            0 -> {
                holder.listener.onOptionChecked(item, isSelected)
            }

            else -> {
                holder.listener.onOptionChecked(item, isSelected)
            }
        }
    }

}
