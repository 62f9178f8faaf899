/*
 * Shows a modal dialog with a circular progress indicator beside a text from a string resource, on
 * a rounded card in the theme's onPrimary colour. Visibility lives in remembered state that starts
 * true. Back press and outside taps are disabled, so the dialog stays up until the caller stops
 * composing it.
 */
package velrato.android.compose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The default colour can call colorResource because default arguments of a composable are
 * evaluated in composable context.
 */
@Composable
fun CircularLoadingDialog(
    @StringRes textRes: Int = R.string.loading,
    color: Color = colorResource(R.color.dark_green)
) {
    // Only onDismissRequest clears this flag, and the DialogProperties below stop back press and
    // outside taps from triggering it.
    var showDialog by remember { mutableStateOf(true) }

    if (showDialog) {
        Dialog(
            onDismissRequest = { showDialog = false },
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            // Padding comes before background, so the keyline inset shows as a margin around the
            // rounded card rather than inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.keyline1))
                    .background(
                        MaterialTheme.colorScheme.onPrimary, RoundedCornerShape(12.dp)
                    )
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(
                        color = color,
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.keyline1))
                    )
                    Text(text = stringResource(textRes), modifier = Modifier.padding(dimensionResource(R.dimen.keyline1)))
                }
            }
        }
    }
}
