package velrato.android.common.presentation.widget.edittext

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import velrato.android.common.extensions.enableClick
import velrato.android.common.extensions.getStyleable
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.tint
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * This class is used to show a text box on screen which accepts a text input from user.
 */
class RoundedCornersInputEditText(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var dialogFactory: DialogFactory

    private var hint: String? = null
    private var inputTextColor: Int? = null
    private var hintTextColor: Int? = null
    private var underlineColor: Int? = null
    private var title: String? = null
    private var titleColor: Int? = null
    private var infoText: String? = null
    private var mandatoryText: String? = null
    var errorText: String? = null
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        // The styleable indices are read by position: 0 hint, 1 info text, 2 underline color, 3
        // hint color, 4 input color, 5 mandatory text, 6 title, 7 title color. Reordering the
        // attribute array breaks these reads.
        attrs.getStyleable(
                context,
                velrato.android.features.common.R.styleable.tenthAttributeIds
        ) {
            val titleTextColorDefaultColor = ContextCompat.getColor(context, R.color.fg_text_primary)
            val inputTextColorDefaultColor = ContextCompat.getColor(context, R.color.fg_text_secondary)
            val hintTextColorDefaultColor = ContextCompat.getColor(context, R.color.fg_text_primary)
            val underlineColorDefaultColor = ContextCompat.getColor(context, R.color.off_white)
            title = getString(6)
            titleColor = getColor(7, titleTextColorDefaultColor)
            infoText = getString(1)
            hint = getString(0)
            mandatoryText = getString(5)
            inputTextColor = getColor(4, inputTextColorDefaultColor)
            hintTextColor = getColor(3, hintTextColorDefaultColor)
            underlineColor = getColor(2, underlineColorDefaultColor)
        }

        // The layout must be inflated before any findCachedView call below, otherwise the lookups
        // return null and the casts throw.
        View.inflate(context, R.layout.widget_rounded_corners_input_edit_text, this)

        // Injection must happen before updateInfoIcon, whose click handler uses dialogFactory.
        CommonInjector.getViewComponent(this).injectRoundedCornersInputEditText(this)
        // Adding UI changes
        title?.let {
            (findCachedView(androidx.media.R.id.title) as TextView).show()
            (findCachedView(androidx.media.R.id.title) as TextView).text = title
        }
        // titleColor is never null after init because getColor falls back to a default, so this
        // always runs, even when no title is shown.
        titleColor?.let {
            (findCachedView(androidx.media.R.id.title) as TextView).setTextColor(it)
        }
        inputTextColor?.let {
            (findCachedView(R.id.edit_text_input) as InputTypedEditText).setTextColor(it)
        }
        hintTextColor?.let {
            (findCachedView(R.id.edit_text_input) as InputTypedEditText).setHintTextColor(it)
        }
        underlineColor?.let {
            (findCachedView(R.id.edit_text_input) as InputTypedEditText).background.mutate().tint(it)
        }
        updateInfoIcon()
        hint?.let {
            (findCachedView(R.id.edit_text_input) as InputTypedEditText).hint = it
        }
        updateMandatoryMessage()

        (findCachedView(R.id.edit_text_input) as InputTypedEditText).setSingleLine(true)
    }

    /**
     * This function will  add the padding at the end of edit text
     */
    fun updateEndPadding(hasDeleteIcon: Boolean) {
        var endPadding = context.resources.getDimension(R.dimen.keyline1)
        if (hasDeleteIcon) {
            // With the delete icon the padding becomes keyline1 twice plus the icon size, e.g. 16
            // + 16 + 24 = 56 when keyline1 is 16 and the icon is 24.
            endPadding += endPadding +
                    context.resources.getDimension(R.dimen.edit_text_icon_size)
        }

        val editText = findCachedView(R.id.edit_text_input) as InputTypedEditText
        editText.setPadding(
                editText.paddingLeft,
                editText.paddingTop,
                endPadding.toInt(),
                editText.paddingBottom
        )
    }

    /**
     *
     * This function will clear the error message from the screen
     */
    fun clearError() {
        errorText = null
        (findCachedView(R.id.error_line) as ImageView).hide()
        (findCachedView(R.id.error_icon) as ImageView).hide()
        (findCachedView(R.id.error_message) as TextView).hide()
        // The mandatory message is hidden by showErrorMessage, so it is restored here once the
        // error is cleared.
        updateMandatoryMessage()
        updateEndPadding(false)
    }

    /**
     * This function will show the mandatory message if there is any i.e.it's not null
     */
    fun updateMandatoryMessage() {
        // Only shows the message; a null mandatory text leaves the view in its current state, it
        // never hides it.
        if (mandatoryText != null) {
            (findCachedView(R.id.mandatory_message) as TextView).text =
                    mandatoryText
            (findCachedView(R.id.mandatory_message) as TextView).show()
        }
    }

    /**
     * This function will show the message suggesting user to correct/rectify
     */
    fun showErrorMessage() {
        (findCachedView(R.id.error_line) as ImageView).show()
        (findCachedView(R.id.error_icon) as ImageView).show()
        (findCachedView(R.id.mandatory_message) as TextView).hide()
        // Without an error text the error line and icon still show, but the message stays hidden.
        if (errorText != null) {
            (findCachedView(R.id.error_message) as TextView).text = errorText!!
            (findCachedView(R.id.error_message) as TextView).show()
        } else {
            (findCachedView(R.id.error_message) as TextView).hide()
        }
        // Reserves end space for the error icon; clearError undoes this with
        // updateEndPadding(false).
        updateEndPadding(true)
    }

    /**
     * @param errorStringId i.e. The String Id which we want to set as an error field
     *
     * This function will set the error text from the error message of an edittext from the string.xml
     */
    fun setErrorText(@StringRes errorStringId: Int) {
        errorText = resources.getString(errorStringId)
        showErrorMessage()
    }

    /**
     * This function will show the 'i' icon next to the edittext
     */
    fun updateInfoIcon() {
        // An empty string counts as no info text. The icon is only ever shown here, never hidden
        // again, so clearing the text later leaves it visible.
        if (!infoText.isNullOrEmpty()) {
            (findCachedView(R.id.info_icon) as ImageView).show()
            (findCachedView(R.id.info_icon) as ImageView).enableClick()
            (findCachedView(R.id.info_icon) as ImageView).onClick {
                // The text is read at click time, so a later setInfoText changes what the dialog
                // shows.
                dialogFactory.createMessageDialog(infoText!!).show()
            }
        }
    }

    /**
     * @param text i.e.the message which we have to appear on the click event of the info icon
     * This function will set the text
     */
    fun setInfoText(text: String) {
        this.infoText = text
        updateInfoIcon()
    }

    /**
     * This function will get the text message set to the info icon of the edit text
     */
    fun getInfoText(): String {
        // A missing info text is returned as an empty string, never null.
        return infoText ?: ""
    }

    /**
     * @param inputFilters i.e. the filters set to the edit text to allow different types of inputs from users
     *
     * This function will set the input filter to the edit text
     */
    var inputFilters: Array<InputFilter>
        get() = (findCachedView(R.id.edit_text_input) as InputTypedEditText).filters
        set(inputFilters) {
        (findCachedView(R.id.edit_text_input) as InputTypedEditText).setInputFilters(inputFilters)
    }

    /**
     * @param text i.e. the text message which will be displayed on the text
     *
     * This function will set the text to the edit text
     */
    var inputText: String
        get() = (findCachedView(R.id.edit_text_input) as InputTypedEditText).text.toString()
        set(text) {
        (findCachedView(R.id.edit_text_input) as InputTypedEditText).setText(text)
    }

    /**
     * @param inputType i.e. the different input types
     *
     * This function will support the different input types such as password,email and numbers
     */
    var inputTypes: InputTypedEditText.CustomInputType? = null
        set(inputType) {
        field = inputType
        val typeFace = findCachedView(R.id.edit_text_input) as InputTypedEditText
        when (inputType) {
            InputTypedEditText.CustomInputType.PASSWORD -> {
                // The password flags replace the whole input type; the transformation method masks
                // the text and the typeface is reset because the password variation can switch the
                // font.
                typeFace.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                typeFace.transformationMethod = PasswordTransformationMethod.getInstance()
                typeFace.typeface = Typeface.DEFAULT
            }
            InputTypedEditText.CustomInputType.EMAIL -> {
                // This sets only the email variation with no TYPE_CLASS_TEXT class bit.
                typeFace.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            InputTypedEditText.CustomInputType.NUMBERS -> {
                typeFace.inputType = (InputType.TYPE_CLASS_NUMBER)
            }
            else -> {
            }
        }
    }

    /**
     * @param textId i.e. the string resource of the text which is displayed when an edit text is mandatory
     *
     * This function will set the mandatory to the edit text accordingly
     */
    fun setMandatoryText(@StringRes textId: Int) {
        mandatoryText = resources.getString(textId)
        updateMandatoryMessage()
    }

    fun setOnActionDoneListener(listener: InputTypedEditText.OnActionDoneListener) {
        (findCachedView(R.id.edit_text_input) as InputTypedEditText).setActionDoneListener(listener)
    }

    /**
     * @param text i.e. the text which is displayed when an edit text is mandatory
     *
     * This function will set the mandatory to the edit text accordingly
     */
    fun setMandatoryText(text: String) {
        mandatoryText = text
        updateMandatoryMessage()
    }

    /**
     * Found views are stored by id so repeated lookups skip findViewById; a view that is not found
     * is not cached and is looked up again on the next call.
     */
    fun findCachedView(viewId: Int): View? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = findViewById(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        return cachedView
    }

    /**
     * The returned view is the same instance used internally, so changes to it affect this widget
     * directly.
     */
    val editText: EditText get() = findCachedView(R.id.edit_text_input) as InputTypedEditText
}
