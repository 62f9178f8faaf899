/*
 * Renders a single-line, centred text field with an optional placeholder and trailing label,
 * underlined by a thin divider. The text lives in a caller-owned MutableState, but edits are only
 * handed to onValueChange, so the caller must write them back into inputValue for typing to
 * appear. The composable itself writes to that state only to change the selection when focus
 * changes. An optional FocusRequester is attached to the field and asked for focus on click, so
 * callers can also move focus into it from elsewhere.
 */
package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import velrato.android.compose.extensions.withTestTag
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Displays an editable text field together with it's label.
 */
@Composable
fun LabeledEditText(
    inputValue: MutableState<TextFieldValue>,
    inputLabel: String,
    placeholder: String? = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
    requester: FocusRequester? = null,
    onValueChange: (TextFieldValue) -> Unit
) {
    // May be null when no software keyboard controller is available, in which case the Done action
    // does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Row {
            // Shares the Row with the label; weight(1f, false) below lets the field take the
            // leftover width without forcing it to fill, so the label stays beside it.
            BasicTextField(
                value = inputValue.value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .withTestTag("labeled_edit_text")
                    .clickable { requester?.requestFocus() }
                    .then(requester?.let {
                        // The focusRequester modifier is added only when a requester was given;
                        // otherwise the plain Modifier leaves the chain unchanged and the
                        // clickable above does nothing.
                        Modifier.focusRequester(
                            it
                        )
                    } ?: Modifier)
                    .onFocusChanged {
                        // Select the whole text on focus, move the cursor to the end otherwise
                        val focusedRange = inputValue.value.copy(
                            selection =
                            if (it.isFocused) {
                                // For the text "abc" gaining focus, the selection becomes 0..3, so
                                // typing replaces the whole value.
                                TextRange(0, inputValue.value.text.length)
                            } else {
                                // On losing focus, the selection collapses to a cursor at the end,
                                // for example position 3 for "abc".
                                TextRange(inputValue.value.text.length)
                            }
                        )
                        // Written straight to the shared state rather than through onValueChange,
                        // so callers see the new selection without a callback.
                        inputValue.value = focusedRange
                    }
                    .weight(1f, false)
                    .padding(0.dp),
                textStyle = MaterialTheme.typography.h4.copy(textAlign = TextAlign.Center),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = keyboardType,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    },
                    onNext = {
                        requester?.requestFocus()
                    }
                ),
                singleLine = true,
                decorationBox = { innerTextField ->
                    if (!placeholder.isNullOrEmpty() && inputValue.value.text.isEmpty()) {
                        // Drawn only while the field is empty and a non-empty placeholder was
                        // given, in the secondary text colour.
                        Text(
                            text = placeholder,
                            color = colorResource(R.color.fg_text_secondary),
                            style = MaterialTheme.typography.h4,
                            textAlign = TextAlign.Center
                        )
                    }
                    innerTextField()
                }
            )
            // An empty label removes the Text entirely, leaving the field alone in the row.
            if (inputLabel.isNotEmpty()) {
                Text(
                    text = inputLabel,
                    modifier = Modifier
                        .padding(0.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .align(Alignment.CenterVertically),
                    color = colorResource(R.color.fg_text_secondary),
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Padding comes before background and height, so the label_spacing gap stays transparent
        // and only the 1dp line below it is coloured.
        Spacer(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.label_spacing))
                .background(colorResource(R.color.secondary_grey))
                .height(1.dp)
                .fillMaxWidth()
        )
    }
}
