/*
 * Shows a branded alert dialog titled with the info string. Its message asks the user to retry
 * because there is no connection, and the confirm and dismiss callbacks are passed through
 * unchanged.
 */
package velrato.android.compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * brandColor defaults to the dark green color resource, which is resolved during composition when
 * the caller passes no color.
 */
@Composable
fun NetworkRequiredDialog(
    onConfirmAction: () -> Unit,
    onDismissAction: () -> Unit,
    brandColor: Color = colorResource(R.color.dark_green)
) {
    BrandAwareAlertDialog(
        title = R.string.info,
        onConfirmAction = onConfirmAction,
        message = { Text(text = stringResource(id = R.string.error_no_connection_retry)) },
        true,
        onDismissAction = onDismissAction,
        brandColor = brandColor
    )
}
