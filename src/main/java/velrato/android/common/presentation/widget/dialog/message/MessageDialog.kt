/*
 * Shows a message, with an optional title and only an OK button, built from either string
 * resources or ready strings. The message text is fixed in the constructor and written into the
 * text view of the content layout when the base dialog calls setupContent.
 */
package velrato.android.common.presentation.widget.dialog.message

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A dialog that shows a text message to the user.
 */
class MessageDialog : OkDialog {

    protected val message: String

    constructor(context: Activity, @StringRes titleResId: Int?, @StringRes messageResId: Int) : super(context) {
        // A null title id leaves the title unset.
        titleResId?.let { setTitle(it) }
        this.message = context.getString(messageResId)
    }

    constructor(context: Context, title: String?, message: String) : super(context) {
        this.title = title
        this.message = message
    }

    override fun getContentLayoutResId(): Int = R.layout.dialog_content_text

    override fun setupContent() {
        UIExtensionsUtils.applyText(super.findViewById(R.id.text) as TextView, message)
    }
}
