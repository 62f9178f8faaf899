package velrato.android.common.presentation.widget.picker.base

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.NumberPicker
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.keyboard.SimpleEditorActionListener
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.logging.Logger
import java.util.Random
import javax.inject.Inject

abstract class BrandAwareNumberPicker(context: Context?, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    var textFormatter: Formatter? = null

    init {
        CommonInjector.getViewComponent(this).injectBrandAwareNumberPicker(this)

        setDividerColor(accentColor.getColor())
        try {
            // A random id gives each picker's field its own id, so several pickers on one screen
            // can be chained with setNextFocusOn.
            editText.id = Random().nextInt()
        } catch (e: Exception) {
            // can occur due to Java Reflection
        }
    }

    /*
     * Get the NumberPicker's EditText to show the input to the user
     */
    private val editText: EditText
        get() {
            // The input field is private in NumberPicker and is read through reflection on each
            // access, so any caller may throw if the field is absent.
            val pickerField = NumberPicker::class.java.getDeclaredField("mInputText")
            pickerField.isAccessible = true

            return pickerField.get(this) as EditText
        }

    /*
     * Change the color of the selected divider to brand color
     */
    private fun setDividerColor(color: Int) {
        val pickerFields = NumberPicker::class.java.declaredFields

        for (pf in pickerFields) {
            // The divider drawable is private, so it is found by name and replaced with a solid
            // brand-coloured drawable.
            if (pf.name == "mSelectionDivider") {
                pf.isAccessible = true
                try {
                    pf.set(this, ColorDrawable(color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                break
            }
        }
    }

    fun hideKeyboard() {
        try {
            softKeyboardController.hideKeyboardDeferred(editText)
        } catch (e: Exception) {
            // can occur due to Java Reflection
            Logger.recordException(e)
        }
    }

    /*
     * In some scenarios, a singular NumberPicker is used to show floats to the
     * user. This is done by using a textFormatter, but this also means the user
     * is unable to input any values directly.
     *
     * This can be prevented by removing the input filter for a numberPicker
     */
    override fun setFormatter(formatter: Formatter) {
        super.setFormatter(formatter)

        textFormatter = formatter

        try {
            // Clearing the filters lets the user type values that the formatter displays, not just
            // the raw integer index.
            editText.filters = arrayOfNulls<InputFilter>(0)
            editText.setPadding(0, 50, 0, 50)
        } catch (ignored: Exception) {
            // reflection may fail
        }

    }

    /*
     * Attach the given listener to the EditText that represents the value
     */
    fun setKeyboardActionListener(listener: SimpleEditorActionListener) {
        try {
            // The listener's action becomes the keyboard's action key, so the key and its handler
            // always match.
            editText.imeOptions = listener.action.id
            editText.setOnEditorActionListener(listener)
        } catch (e: Exception) {
            // can occur due to Java Reflection
            Logger.recordException(e)
        }

    }

    /*
     * When using several NumberPickers, the intended action is to
     * jump to the next NumberPicker when the current one is completed.
     */
    fun setNextFocusOn(inputId: Int) {
        try {
            editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            editText.nextFocusForwardId = inputId
        } catch (ignored: Exception) {
            // undefined behaviour of Java Reflection
        }

    }
}
