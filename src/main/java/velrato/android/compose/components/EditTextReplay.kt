/*
 * Keeps a full set of EditText arguments in an object that can be called as (Composer, Int). The
 * same field, state, callbacks and focus requester can then be run again on a given composer.
 */
package velrato.android.compose.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

/**
 * inputValue is the caller's MutableState object itself, so edits during a replay reach the
 * caller.
 */
@ExperimentalComposeUiApi
internal class EditTextReplay(
        val inputValue: MutableState<TextFieldValue>,
        val keyboardOptions: KeyboardOptions,
        val onValueChange: (TextFieldValue) -> Unit,
        val focusRequester: FocusRequester,
        val onDone: () -> Unit,
        val changed: Int,
        val defaults: Int
) : (Composer, Int) -> Unit {

    /**
     * The composer is passed through unchanged. The flags come from the stored changed value with
     * its lowest bit set, not from changedFlags.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Recomposes EditText with the captured arguments on the given composer.
        val content: @Composable () -> Unit = {
            EditText(
                    inputValue,
                    keyboardOptions,
                    onValueChange,
                    focusRequester,
                    onDone
            )
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed or 1)
    }
}
