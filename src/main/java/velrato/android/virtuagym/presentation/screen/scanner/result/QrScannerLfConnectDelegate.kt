/*
 * Shows the outcome of a QR-based connection request as an error dialog. With no usable redirect
 * it is a titled message; otherwise it is a prompt whose confirm button opens the connection
 * overview filtered to external connections. The delegate holds the active message dialog and the
 * loading dialog as shared state, and handleLfConnectResult closes the loading dialog before
 * showing the result.
 */
package velrato.android.virtuagym.presentation.screen.scanner.result

import android.app.Dialog
import android.content.Context
import android.content.Intent

import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.dialog.message.MessageDialog
import velrato.android.virtuagym.domain.api.qrcode.requester.QrCodeRequester
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class QrScannerLfConnectDelegate
@Inject constructor() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var qrCodeRequester: QrCodeRequester
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var context: Context

    // Cancelled at the start of every showError call, so an earlier message does not stay on
    // screen under the new one.
    var activeDialog: MessageDialog? = null

    // Shown while the scanned code is sent to the server; closed once the server replies.
    var loadingDialog: LoadingDialog? = null

    // A reply is always shown through showError, with the message and redirect passed unchanged.
    fun handleLfConnectResult(message: String?, redirectUri: String?) {
        loadingDialog?.dismiss()
        showError(message, redirectUri)
    }

    fun showError(hintMessage: String?, qrContentUrl: String?) {
        val genericErrorMessage = resourceRetriever.getString(R.string.signuplogin_error_network_message)
        // Only a null hint falls back to the generic network message; an empty string is shown as
        // it is.
        val errorMessage = hintMessage ?: genericErrorMessage

        activeDialog?.cancel()

        // The literal text "null" counts as no redirect, as do null and blank values, and each of
        // these gives the plain message dialog.
        val dialog: BrandAwareBaseDialog = if (qrContentUrl.isNullOrBlank() || qrContentUrl == "null") {
            dialogFactory.createMessageDialogWithTitle(
                context.getString(R.string.error),
                errorMessage
            )
        } else {
            // Any other redirect value gives a prompt with a connect button.
            dialogFactory.createPromptDialogWithMessage(
                R.string.error,
                errorMessage,
                R.string.connect
            ).apply {
                okCancelListener =
                    object : OkCancelDialog.Listener {
                        override fun onOkClicked(dialog: Dialog?) {
                            val filter = ConnectionListFilterItem.ConnectionFilter.EXTERNAL_CONNECTIONS
                            // The intent is built from the navigator's current activity and
                            // carries the external-connections filter under the
                            // "preselected_filter" key.
                            val intent = Intent(navigator.activity, ConnectionOverviewActivity::class.java)
                            intent.putExtra("preselected_filter", filter)
                            navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                            // The prompt is cancelled only after the overview screen has been
                            // started.
                            dialog?.cancel()
                        }

                        override fun onCancelClicked(dialog: Dialog?) {
                            // Cancel just closes the prompt and does not navigate.
                            dialog?.cancel()
                        }
                    }
            }
        }

        // Both dialog kinds are shown here.
        dialog.show()
    }
}
