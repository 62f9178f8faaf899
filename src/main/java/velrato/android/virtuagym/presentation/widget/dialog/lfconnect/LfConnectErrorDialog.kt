/*
 * Error dialog built on OkCancelDialog that uses the shared single-text content layout. It clears
 * the text and the title, and relabels the positive button as a connect action; its protected
 * constructor leaves creation to subclasses.
 */
package velrato.android.virtuagym.presentation.widget.dialog.lfconnect

import android.content.Context
import android.widget.TextView

import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class LfConnectErrorDialog protected constructor(context: Context) : OkCancelDialog(context) {

    override fun setupContent() {
        findViewById<TextView>(androidx.media.R.id.text).text = null
        setTitle(0)
        positiveButton.setText(R.string.lf_connect_error_action_connect)
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_content_text
    }
}
