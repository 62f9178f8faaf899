/*
 * A composable lambda object that draws one LabeledEditText inside a Box whose background is a
 * white colour resource, with fixed arguments throughout.
 */
package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.brightcove.player.R

/**
 * This preview shows a numeric field with a unit label on a white background. The changed value is
 * stored but never read in invoke.
 */
internal class LabeledEditTextPreviewContent(
    val changed: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The colour comes from colorResource, so it is looked up from the current resources on
        // each composition.
        Box(
            Modifier.background(colorResource(R.color.white))
        ) {
            // Only textValue is state; the other six arguments are constants, so the preview shows
            // the same field every time it is composed.
            LabeledEditText(
                /* textValue = */ remember {
                    // Wrapping the state in remember keeps edits across recompositions. Without
                    // it, the text would reset to "100" every time.
                    mutableStateOf(TextFieldValue("100"))
                },
                /* inputLabel = */ "kg",
                /* placeholder = */ "",
                /* keyboardType = */ KeyboardType.Number,
                /* imeAction = */ ImeAction.Done,
                /* textValidator = */ null,
                /* action = */ {}
            )
        }
    }
}
