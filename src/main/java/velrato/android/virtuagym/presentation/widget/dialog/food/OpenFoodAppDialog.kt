/*
 * Single-button dialog that shows the given text in the shared text layout and forwards the button
 * press to an optional OkClickedListener.
 */
package velrato.android.virtuagym.presentation.widget.dialog.food

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.common.presentation.widget.dialog.base.SingleButtonDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class OpenFoodAppDialog(
    activity: Activity,
    private val textResId: String,
    @StringRes private val buttonTextId: Int,
) : SingleButtonDialog(activity) {
    var okClickedListener: OkDialog.OkClickedListener? = null

    override fun getContentLayoutResId(): Int = R.layout.dialog_content_text

    override fun setupContent() {
        val messageTextView = findViewById<View>(R.id.text) as TextView
        // textResId holds literal text, so it is assigned directly rather than resolved as a
        // resource.
        messageTextView.text = textResId
    }

    @StringRes
    override fun getButtonText() = buttonTextId

    override fun onButtonClicked(dialog: SingleButtonDialog) {
        // With no listener set, the click has no effect here.
        okClickedListener?.onOkClicked(dialog)
    }
}
