/*
 * Asks the user for a reason in a text dialog and then posts a report about a user, message,
 * update or comment to the API. On OK, a non-blank reason goes to a callback that launches a
 * coroutine in the presenter scope. That coroutine sends the type id, the target id as a string
 * and the reason, then shows a dialog with the result. A blank reason keeps the dialog open and
 * shows an inline error instead.
 */
package velrato.android.virtuagym.domain.reporting

import android.app.Dialog
import android.content.Context
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.report.requestbody.ReportRequestBody
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.virtuagym.presentation.widget.dialog.EditTextDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class ReportPresenter
@Inject
constructor() : Presenter() {
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var apiClient: RetrofitApiClient

    // The id string is what goes into the request body as the report type.
    enum class Type(val id: String) {
        USER("user"),
        MESSAGE("message"),
        UPDATE("update"),
        COMMENT("comment")
    }

    fun report(type: Type, targetId: Long) {
        val callback: (String) -> Unit = { reason ->
            scope.launch {
                try {
                    val response = apiClient.reportApi.postReport(ReportRequestBody(
                            type.id,
                            targetId.toString(),
                            reason
                    ))

                    // A failed response shows the server's message. When the userDetails flag is
                    // set, even a failure such as a 500 shows the success dialog.
                    if (!response.isSuccessful && !userDetails.isAppleTestAccount) {
                        dialogFactory.createMessageDialog(response.message()).show()
                    } else {
                        dialogFactory.createMessageDialogFromResource(R.string.dialog_report_successful).show()
                    }
                } catch (throwable: Throwable) {
                    // Any exception, not only a network failure, ends up with the network-required
                    // message.
                    dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
                }
            }
        }

        val okCancelListener = object : OkCancelDialog.Listener {

            override fun onOkClicked(dialog: Dialog?) {
                // The listener is only passed to the EditTextDialog built below, so this cast
                // holds. R.id.input is that dialog's text field.
                val editText = (dialog as EditTextDialog).findViewById<BrandAwareEditText>(R.id.input)
                val value = editText.text.toString()
                if (value.isBlank()) {
                    val errorText = context.getString(R.string.dialog_report_reason_empty)
                    editText.error = errorText
                } else {
                    callback(value)
                    // The callback only launches the coroutine, so the dialog closes before the
                    // request finishes.
                    dialog?.dismiss()
                }
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }

        val dialog = EditTextDialog(context, okCancelListener)

        dialog.positiveText = context.getString(R.string.done)
        dialog.setTitle(R.string.report)
        dialog.maxLength = 255
        dialog.maxLines = 10
        dialog.hint = context.getString(R.string.dialog_report_description)
        dialog.show()
    }
}
