package velrato.android.common.presentation.widget.dialog.prompt

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A dialog asking the user a question. Contains a message and, depending on the constructor,
 * a title and "OK" and "cancel" button texts.
 *
 * This class exposes several constructors, some of which accept strings and some accept string resources.
 *
 * Pass a listener to this dialog to get notified when the user accepts or cancels the dialog.
 */
open class PromptDialog : OkCancelDialog {

    protected val message: String

    constructor(activity: Activity, @StringRes titleResId: Int?, @StringRes messageResId: Int,
                @StringRes  okTextResId: Int, @StringRes cancelTextResId: Int) : super(activity) {
        titleResId?.let { setTitle(it) }
        this.message = activity.getString(messageResId)
        // Both button texts are resolved eagerly from the activity at construction.
        positiveText = activity.getString(okTextResId)
        negativeText = activity.getString(cancelTextResId)
    }

    /**
     * Uses default button texts and sets no title.
     */
    constructor(activity: Activity, message : String) : super(activity) {
        this.message = message
        positiveText = activity.getString(R.string.signuplogin_error_button)
        negativeText = activity.getString(R.string.cancel)
    }

    /**
     * Only a positive button text is set here; the negative text keeps the base default.
     */
    constructor(activity: Activity, @StringRes titleResId: Int?, message: String, @StringRes okTextResId: Int) : super(activity) {
        titleResId?.let { setTitle(it) }
        this.message = message
        positiveText = activity.getString(okTextResId)
    }

    /**
     * No title is set, and only the positive text is given.
     */
    constructor(activity: Activity, @StringRes messageResId: Int, @StringRes okTextResId: Int) : super(activity) {
        message = activity.getString(messageResId)
        positiveText = activity.getString(okTextResId)
    }

    /**
     * Button texts are left at the base defaults.
     */
    constructor(context : Context, @StringRes titleResId : Int, @StringRes messageResId: Int) : super(context) {
        setTitle(titleResId)
        message = context.getString(messageResId)
    }

    constructor(context : Context, message : String) : super(context) {
        // This constructor always titles the dialog with the delete string.
        setTitle(R.string.delete)
        this.message = message
    }

    // The resource id is accepted but not used.
    constructor(activity: Activity, message: String, resId: Int) : super(activity) {
        this.message = message
    }

    override fun getContentLayoutResId(): Int = R.layout.dialog_content_text

    /**
     * Shows the message in the text view of dialog_content_text.
     */
    override fun setupContent() {
        UIExtensionsUtils.applyText(super.findViewById(R.id.text) as TextView, message)
    }
}
