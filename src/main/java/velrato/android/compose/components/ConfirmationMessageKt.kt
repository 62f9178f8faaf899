/*
 * Wraps the view-based ConfirmationView for Compose: the factory builds the view once with the
 * message and bottom margin, shows it at once, and calls onConfirmationEnd when it is dismissed;
 * zIndex 1 keeps it above sibling content.
 */
package velrato.android.compose.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView

@Composable
fun ConfirmationMessage(
    bottomMargin: Int,
    confirmationMessage: String,
    onConfirmationEnd: () -> Unit
) {
    // The parameters are read only inside factory, which runs once, so later changes to the
    // message or margin never reach an existing view.
    AndroidView(
        factory = { context ->
            ConfirmationView(context).apply {
                setTitle(confirmationMessage)
                setBottomMarginFromPixels(bottomMargin)
                show()
                setListener(object : ConfirmationView.Listener {

                    override fun onDismissed() {
                        onConfirmationEnd()
                    }
                })
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1f)
    )
}
