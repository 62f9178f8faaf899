/*
 * Shows a single-line, centred, borderless text field 100dp wide whose text and selection live in
 * a MutableState owned by the caller. Typed edits go only to onValueChange, so the caller must
 * write them back into inputValue or the field will not change. The keyboard's Done action hides
 * the soft keyboard and then calls onDone, and Next moves focus downward. Gaining or losing focus
 * rewrites the selection inside inputValue.
 */
package velrato.android.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import velrato.android.compose.extensions.withTestTag

/**
 * inputValue is shared state: the caller reads it, the field displays it, and the focus handler
 * writes it. The FocusRequester default is built again on every call, so a caller that wants to
 * request focus must pass in its own.
 */
@ExperimentalComposeUiApi
@Composable
internal fun EditText(
        inputValue: MutableState<TextFieldValue>,
        keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
        onValueChange: (TextFieldValue) -> Unit,
        focusRequester: FocusRequester = FocusRequester(),
        onDone: () -> Unit = {}
) {
    // This can be null when no software keyboard controller is available. The safe call then skips
    // hiding the keyboard, but onDone still runs.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The field is held to 100dp. With singleLine, longer text stays on one line inside that
    // width.
    Column(
            modifier = Modifier.width(100.dp),
            verticalArrangement = Arrangement.Top
    ) {

        // Only the Next action uses this, to move focus to the focusable below this field.
        val focusManager = LocalFocusManager.current
        // decorationBox only draws innerTextField, so there is no border, label or placeholder.
        // padding(0.dp) adds no space.
        BasicTextField(
                value = inputValue.value,
                // Updating callback for our TextField
                onValueChange = onValueChange,
                // Used for styling, such as color and font.
                textStyle = MaterialTheme.typography.h6.copy(textAlign = TextAlign.Center),
                keyboardOptions = keyboardOptions,
                keyboardActions = KeyboardActions(
                        // Hide keyboard on 'Done' action.
                        onDone = {
                            keyboardController?.hide()
                            onDone.invoke()
                        },
                        // Move focus to the next field below on 'Next' action.
                        onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }

                ),
                modifier = Modifier
                        .focusRequester(focusRequester)
                        .withTestTag("edit_text")
                        .onFocusChanged {
                            // Select all text while focused, otherwise place the cursor at the end
                            inputValue.value = if (it.isFocused) {
                                // For the text "42", focusing gives TextRange(0, 2), so the next
                                // key typed replaces both digits.
                                inputValue.value.copy(
                                        selection = TextRange(0, inputValue.value.text.length)
                                )
                            } else {
                                // For "42", this collapses the selection to TextRange(2): a cursor
                                // after the last character with nothing selected.
                                inputValue.value.copy(
                                        selection = TextRange(inputValue.value.text.length)
                                )
                            }
                        }
                        .padding(0.dp),
                singleLine = true,
                decorationBox = { innerTextField -> innerTextField() }
        )
    }
}
