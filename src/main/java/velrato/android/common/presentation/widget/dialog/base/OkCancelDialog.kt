/*
 * Adds OK and Cancel buttons from the dialog_ok_cancel layout and wires them in updateTitleView,
 * which the base onCreate calls. Clicks go to getListener(); when that returns null, OK dismisses
 * and Cancel cancels. positiveText and negativeText must be set before onCreate, because they are
 * read only once.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.app.Dialog
import android.content.Context
import android.widget.Button
import velrato.android.virtuagym.pro.jongpersonaltraining.R

abstract class OkCancelDialog(context: Context) : BrandAwareBaseDialog(context) {

    var positiveText: String? = null
    var negativeText: String? = null

    lateinit var positiveButton: Button
    lateinit var negativeButton: Button
    var okCancelListener: Listener? = null

    interface Listener {
        fun onOkClicked(dialog: Dialog?)
        fun onCancelClicked(dialog: Dialog?)
    }

    override fun updateTitleView() {
        super.updateTitleView()

        // The !! throws if the layout has no view with either button id.
        positiveButton = findViewById<Button>(R.id.button_ok)!!
        negativeButton = findViewById<Button>(R.id.button_cancel)!!
        updateButtonColors()

        if (!positiveText.isNullOrEmpty()) {
            positiveButton.text = positiveText
        }

        if (!negativeText.isNullOrEmpty()) {
            negativeButton.text = negativeText
        }

        setupPositiveButtonClick()
        negativeButton.setOnClickListener {
            // onCancelClicked returns Unit, which is never null, so cancel() runs only when there
            // is no listener.
            getListener()?.onCancelClicked(this) ?: cancel()
        }
    }

    open fun updateButtonColors() {
        positiveButton.setTextColor(accentColor.getColor())
        negativeButton.setTextColor(accentColor.getColor())
    }

    open fun setupPositiveButtonClick() {
        positiveButton.setOnClickListener {
            getListener()?.onOkClicked(this) ?: dismiss()
        }
    }

    override fun getLayoutResId(): Int = R.layout.dialog_ok_cancel

    /**
     * Open so subclasses can take clicks from a source other than okCancelListener.
     */
    open fun getListener(): Listener? {
        return okCancelListener
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
