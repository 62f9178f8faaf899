package velrato.android.common.presentation.widget.dialog.base

import android.app.Dialog
import android.content.Context
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Version of SingleButtonDialog that calls dismiss() on the dialog when the Ok button is clicked.
 * 
 */
abstract class OkDialog constructor(context: Context) : SingleButtonDialog(context) {
    /**
     * By default Ok only dismisses; replacing the listener replaces that, so a new one must close
     * the dialog itself.
     */
    var okClickedListener = object : OkClickedListener {
        override fun onOkClicked(dialog: Dialog?) {
            dialog?.dismiss()
        }
    }

    final override fun getButtonText(): Int = R.string.dialog_button_ok

    final override fun onButtonClicked(dialog: SingleButtonDialog) {
        okClickedListener.onOkClicked(dialog)
    }
    
    interface OkClickedListener {
        fun onOkClicked(dialog: Dialog?)
    }
}
