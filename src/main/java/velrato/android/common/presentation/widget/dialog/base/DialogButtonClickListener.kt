package velrato.android.common.presentation.widget.dialog.base

import android.view.View

/** Forwards a button click to the dialog's listener: variant 0 is OK, any other value is cancel. */
class DialogButtonClickListener(val dialog: OkCancelDialog, val variant: Int) :
    View.OnClickListener {
    /**
     * Only variant 0 maps to OK; every other value, including negative ones, is treated as cancel.
     */
    override fun onClick(view: View?) {
        when (variant) {
            // A missing listener makes the click do nothing, and the dialog is not dismissed here.
            0 -> dialog.getListener()?.onOkClicked(
                dialog
            )
            else -> dialog.getListener()?.onCancelClicked(dialog)
        }
    }
}
