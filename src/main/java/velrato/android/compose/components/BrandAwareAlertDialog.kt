/*
 * Wraps the Material AlertDialog, turning the title resource into text and colouring both button
 * labels with brandColor.
 */
package velrato.android.compose.components

import androidx.annotation.StringRes
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An alert with a title, a message and a confirm button in the brand colour; with
 * [showDismissButton] it also has a cancel button. Dismissing the dialog in any way calls
 * [onDismissAction].
 */
@Composable
fun BrandAwareAlertDialog(
    @StringRes title: Int,
    onConfirmAction: () -> Unit,
    message: @Composable () -> Unit,
    showDismissButton: Boolean,
    onDismissAction: () -> Unit,
    brandColor: Color
) {
    // The confirm button calls only onConfirmAction, never onDismissAction, so hiding the dialog
    // after a confirm is up to the caller.
    AlertDialog(
        onDismissRequest = onDismissAction,
        title = { Text(text = stringResource(title)) },
        text = message,
        confirmButton = {
            TextButton(onClick = onConfirmAction) {
                Text(text = stringResource(R.string.confirm), color = brandColor)
            }
        },
        dismissButton = if (showDismissButton) {
            {
                TextButton(onClick = onDismissAction) {
                    Text(text = stringResource(R.string.cancel), color = brandColor)
                }
            }
        } else null
    )
}
