/*
 * EditText that always shows the keyboard's Done action and forwards a press of it to an optional
 * OnActionDoneListener. setInputFilters replaces the view's filters with the given array.
 */
package velrato.android.common.presentation.widget.edittext

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText

class InputTypedEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {

    /**
     * Renames the property's JVM setter so it does not clash with setActionDoneListener below,
     * which has the same JVM signature.
     */
    @set:JvmName("setActionDoneListenerValue")
    var actionDoneListener: OnActionDoneListener? = null

    enum class CustomInputType {
        PASSWORD, EMAIL, NUMBERS
    }

    init {
        this.imeOptions = EditorInfo.IME_ACTION_DONE
        // Notifies the listener when the keyboard's done action is pressed
        this.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                actionDoneListener?.onActionDone()
                // Returning true consumes Done even when no listener is set. Other actions return
                // false, so the default handling runs.
                true
            } else {
                false
            }
        }
    }

    fun setActionDoneListener(listener: OnActionDoneListener) {
        actionDoneListener = listener
    }

    fun setInputFilters(inputFilters: Array<InputFilter>) {
        filters = inputFilters
    }

    fun interface OnActionDoneListener {
        fun onActionDone()
    }

    companion object {
        const val DEFAULT_INPUT_TYPE = 0
    }
}
