package velrato.android.common.presentation.widget.dialog.base

import android.content.Context
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Version of SingleButtonDialog that calls cancel on the dialog when the Cancel button is clicked.
 */
abstract class CancelDialog constructor(context: Context) : SingleButtonDialog(context) {
    /**
     * When null, the button just cancels the dialog.
     */
    var cancelListener: Listener? = null

    interface Listener {
        fun onCancelClicked(dialog: SingleButtonDialog)
    }

    final override fun onButtonClicked(dialog: SingleButtonDialog) {
        val listener = cancelListener
        // A set listener replaces the default cancel, so it must close the dialog itself if
        // needed.
        listener?.onCancelClicked(dialog) ?: cancel()
    }

    final override fun getButtonText(): Int = R.string.cancel
}
