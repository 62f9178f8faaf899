package velrato.android.virtuagym.presentation.widget.dialog

import android.content.Context
import android.text.InputFilter
import android.view.WindowManager

import velrato.android.common.extensions.tint
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.dialog_edit_text.*

/**
 * Creates a new [OkCancelDialog] that allows editing text.
 *
 * @property maxLength the maximum length for the text in the dialog.
 * @property inputType the input type for the underlying [EditText].
 * @property text the initial text to display in the edit view.
 * @property maxLines the maximum lines for the [EditText] view.
 * @property hint the hint for the [EditText] view.
 */
class EditTextDialog(context: Context, private val listener: OkCancelDialog.Listener) :
    OkCancelDialog(context) {

    init {
        okCancelListener = listener
    }

    // Zero means no length filter and the layout's input type is kept.
    var maxLength = 0
    var inputType: Int = 0
    var text: String? = null
    var hint: String? = null
    var maxLines = 1

    override fun setupContent() {
        input.setText(text)
        input.hint = hint

        if (maxLength > 0) {
            input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        if (inputType != 0) {
            input.inputType = inputType
        }

        // Setting inputType can change the line settings, so maxLines has to be applied after it.
        input.maxLines = maxLines // need to set after input type
        input.background.tint(accentColor.color)
        input.selectAll()
        // Forces the keyboard open for editing; dismiss hides it again.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    override fun getContentLayoutResId() = R.layout.dialog_edit_text

    override fun dismiss() {
        super.dismiss()
        // Focus is cleared before hiding, so the keyboard does not stay open after the dialog
        // closes.
        input.clearFocus()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
