/*
 * Builds the app's dialogs, most of them bound to the injected Activity, and tints the date picker
 * buttons and the loading spinner with the brand accent color. The fields are lateinit and filled
 * by field injection, so any create method called before injection finishes throws
 * UninitializedPropertyAccessException. Each prompt builder except getOkCancelDialog attaches a
 * listener where OK dismisses and Cancel cancels the dialog; getOkCancelDialog takes the caller's
 * context and listener instead. None of the methods shows its dialog, so the caller must call
 * show().
 */
package velrato.android.common.presentation.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.dialog.message.MessageDialog
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import javax.inject.Inject

class DialogFactory @Inject constructor() {
    /**
     * Context for every dialog built here except getOkCancelDialog, which uses the context passed
     * to it.
     */
    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    fun createDatePickerDialog(): DatePickerDialog = DatePickerDialog(activity).apply {
        buttonTextColor = accentColor.getColor()
    }

    /**
     * setCancelable(false) makes Back and outside touches ignored, so the caller must dismiss the
     * dialog itself when the work ends.
     */
    fun createLoadingDialog(message: String): LoadingDialog = LoadingDialog(activity, message).apply {
        progressColor = accentColor.getColor()
        setCancelable(false)
    }

    /** The loading dialog shown while a change is saved to the server. */
    fun newLoadingCloudDialog(): LoadingDialog = createLoadingDialog(activity.getString(velrato.android.virtuagym.pro.jongpersonaltraining.R.string.please_wait))

    /**
     * The string is resolved here through the activity, and the icon argument is null, so the
     * dialog has no icon.
     */
    fun createMessageDialogFromResource(@StringRes message: Int): MessageDialog = MessageDialog(activity, null, activity.getString(message))

    /**
     * The raw resource id and the nullable icon id go unchanged to MessageDialog, which resolves
     * them itself.
     */
    fun createMessageDialogWithIcon(@StringRes stringId: Int, @DrawableRes drawableRes: Int?): MessageDialog = MessageDialog(activity, drawableRes, stringId)

    fun createMessageDialog(message: String): MessageDialog = MessageDialog(activity, null, message)

    /**
     * A null title goes through to MessageDialog as it is.
     */
    fun createMessageDialogWithTitle(title: String?, message: String): MessageDialog = MessageDialog(activity, title, message)

    /**
     * The position of each option in the list is the "which" index the listener receives, so the
     * list order must match the caller's handling.
     */
    fun createOptionsDialog(options: List<String>, listener: DialogInterface.OnClickListener, title: String?): AlertDialog = AlertDialog.Builder(activity)
            .setItems(options.toTypedArray(), listener)
            .apply {
                // The title is set only when it is non-null, so a null title leaves the builder's
                // default with no title.
                title?.let {
                    setTitle(title)
                }
            }
            .create()

    /**
     * Builds the same dialog as createPromptDialogFromResources.
     */
    fun createPromptDialog(@StringRes titleId: Int, @StringRes messageId: Int): PromptDialog = PromptDialog(activity, titleId, messageId).apply {
        // OK calls dismiss() and Cancel calls cancel(); cancel() also fires any OnCancelListener
        // set on the dialog before it dismisses, and dismiss() does not.
        okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
    }

    /** A question with its own OK and Cancel texts; [listener] gets the two buttons. */
    fun getOkCancelDialog(
        context: android.content.Context,
        @StringRes titleId: Int,
        @StringRes messageId: Int,
        @StringRes okTextId: Int,
        @StringRes cancelTextId: Int,
        cancelable: Boolean,
        listener: OkCancelDialog.Listener
    ): PromptDialog = PromptDialog(context, titleId, messageId).apply {
        // The texts are resolved now; OkCancelDialog puts them on the buttons only if they are
        // non-empty, otherwise the layout's default labels stay.
        positiveText = context.getString(okTextId)
        negativeText = context.getString(cancelTextId)
        // When false, Back and outside touches do not close the dialog, so only the listener's
        // callbacks can end it.
        setCancelable(cancelable)
        okCancelListener = listener
    }

    fun createPromptDialogWithIcon(
        @DrawableRes drawableId: Int?,
        @StringRes titleId: Int,
        @StringRes messageId: Int,
        @StringRes buttonId: Int
    ): PromptDialog = PromptDialog(activity, drawableId, titleId, messageId, buttonId).apply {
        okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
    }

    fun createPromptDialogWithMessage(
        @DrawableRes drawableId: Int?,
        message: String,
        @StringRes buttonId: Int
    ): PromptDialog = PromptDialog(activity, drawableId, message, buttonId).apply {
        okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
    }

    /**
     * OkCancelDialog.DEFAULT_VALUE, which is 0, is passed as the button argument.
     */
    fun createPromptDialogFromText(text: String): PromptDialog = PromptDialog(activity, text, OkCancelDialog.DEFAULT_VALUE).apply {
        okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
    }

    fun createPromptDialogFromResources(@StringRes titleId: Int, @StringRes messageId: Int): PromptDialog = PromptDialog(activity, titleId, messageId).apply {
        okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
    }
}
