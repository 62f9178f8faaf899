/*
 * Renders a rounded, filled text input whose text and selection are held in a caller-owned
 * MutableState<TextFieldValue>. It can show a leading icon, a placeholder, a suffix, and one
 * trailing item: a spinner, an error icon or a clear button. The outer Column draws the background
 * and the optional error border, and sends any tap on it to the FocusRequester. Focus then reaches
 * the BasicTextField, which rewrites the selection whenever focus changes. Typed edits are only
 * passed to onValueChange and are never written back into inputValue, so the caller must update
 * inputValue for the edits to appear.
 */
package velrato.android.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import velrato.android.compose.extensions.withTestTag
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A generic rounded border text input widget.
 *
 * Features:
 * - 'X' and loading indicators.
 *
 * @param inputValue
 * Current state of the widget.
 * @param suffix hint shown to the right of the input.
 * @param placeholder hint show as the placeholder.
 * @param isLoading A loading spinner to indicate progress.
 * @param isError Error state for the widget.
 * @param onClear Hook to execute some code on 'X' click.
 * @param focusRequester Used to explicitly find focus if not otherwise.
 * @param selectAllOnFocus select all pre-existing text when focused.
 * @param leadingIcon An icon if requested.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongParameterList")
fun RoundedBackgroundEditText(
    modifier: Modifier = Modifier,
    inputValue: MutableState<TextFieldValue>,
    suffix: String = "",
    placeholder: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    isError: Boolean = false,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    singleLine: Boolean = true,
    onClear: (() -> Unit)? = null,
    textStyle: TextStyle = MaterialTheme.typography.body1,
    focusRequester: FocusRequester = FocusRequester(),
    contentPadding: PaddingValues = PaddingValues(horizontal = dimensionResource(id = R.dimen.keyline1)),
    verticalPadding: Dp = dimensionResource(id = R.dimen.keyline1),
    selectAllOnFocus: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    onDone: () -> Unit = { },
    onValueChange: (TextFieldValue) -> Unit = {},
) {
    // The caller's modifier comes first in the chain, so its size or padding wraps the border and
    // background. The clickable has no indication, so a tap gives no ripple. It gets a new
    // interaction source on each recomposition.
    Column(
        modifier =
            modifier
                .then(
                    // The error state draws a border around the widget.
                    if (isError) {
                        // The border uses the same keyline1 corner radius as the background, so
                        // the red outline follows the rounded shape exactly.
                        Modifier.border(
                            BorderStroke(1.dp, colorResource(R.color.error)),
                            RoundedCornerShape(dimensionResource(R.dimen.keyline1)),
                        )
                    } else {
                        // A plain Modifier adds nothing to then(), so the chain is unchanged when
                        // there is no error.
                        Modifier
                    },
                ).fillMaxWidth()
                .background(
                    colorResource(R.color.bg_screen_secondary),
                    RoundedCornerShape(dimensionResource(R.dimen.keyline1)),
                ).clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null,
                ) {
                    // Tapping anywhere on the background focuses the text field.
                    focusRequester.requestFocus()
                },
    ) {
        // The controller is nullable, which is why the Done action calls hide() through a safe
        // call. Both locals are read here so the keyboard-action lambdas below can capture them.
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Both paddings stack. With the defaults, keyline1 is applied vertically by the first call
        // and horizontally by contentPadding.
        Row(
            modifier =
                Modifier
                    .padding(vertical = verticalPadding)
                    .padding(contentPadding),
        ) {
            // This is a plain local, not remembered state, so it is set back to false on every
            // recomposition of this Row. Within one composition, the onFocusChanged and
            // onValueChange lambdas share it as a one-shot flag.
            var shouldSkipSelection = false
            BasicTextField(
                value = inputValue.value,
                modifier =
                    Modifier
                        .withTestTag("labeled_edit_text")
                        .focusRequester(focusRequester)
                        .weight(1f)
                        .wrapContentWidth()
                        .onFocusChanged {
                            // This runs on every focus change, both gaining and losing focus. With
                            // text "abc" and selectAllOnFocus, gaining focus selects TextRange(0,
                            // 3), and losing focus collapses the cursor to position 3.
                            // Whitespace-only text such as "  " is treated as blank and just gets
                            // the cursor at 2.
                            inputValue.value =
                                if (it.isFocused && selectAllOnFocus && inputValue.value.text.isNotBlank()) {
                                    // The flag is set before the selection is written, so the next
                                    // onValueChange call, which carries only this selection
                                    // change, is dropped instead of reaching the caller.
                                    shouldSkipSelection = true
                                    inputValue.value.copy(selection = TextRange(0, inputValue.value.text.length))
                                } else {
                                    // A collapsed range at the text length puts the cursor after
                                    // the last character. Empty text gives TextRange(0).
                                    inputValue.value.copy(selection = TextRange(inputValue.value.text.length))
                                }
                        },
                onValueChange = {
                    // When programmatically updating the selection, this value change will be called again
                    // We want to ignore that value change manually here.
                    if (shouldSkipSelection) {
                        // The flag is cleared at once, so exactly one callback is swallowed and
                        // later keystrokes reach onValueChange again.
                        shouldSkipSelection = false
                        return@BasicTextField
                    }

                    onValueChange(it)
                },
                enabled = enabled,
                textStyle = textStyle,
                singleLine = singleLine,
                keyboardOptions =
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = keyboardType,
                        imeAction = imeAction,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            onDone.invoke()
                            keyboardController?.hide()
                        },
                        onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        },
                        onSearch = {
                            onDone.invoke()
                        },
                    ),
            ) { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The spacer is added only when an icon is present. Its end padding gives it a
                    // width of keyline1, which separates the icon from the text.
                    leadingIcon?.let {
                        it()
                        Spacer(Modifier.padding(end = dimensionResource(R.dimen.keyline1)))
                    }
                    // The placeholder and the inner text field share one Box. The field is
                    // composed after the placeholder, so it sits on top and the cursor stays
                    // visible over the hint.
                    Box(contentAlignment = Alignment.TopStart) {
                        // The placeholder shows only when the text is empty, not when it is merely
                        // blank. It uses body1 rather than textStyle, but copies textStyle's
                        // alignment so the hint lines up with the typed text.
                        if (placeholder.isNotEmpty() && inputValue.value.text.isEmpty()) {
                            Text(
                                text = placeholder,
                                color = colorResource(R.color.fg_text_secondary),
                                style = MaterialTheme.typography.body1,
                                textAlign = textStyle.textAlign,
                                maxLines = 1,
                            )
                        }
                        // BasicTextField's decoration box must call innerTextField once. Leaving
                        // it out would render no editable text.
                        innerTextField()
                    }
                }
            }
            // The suffix is hidden in the error state, so the trailing error icon is the only item
            // beside the text.
            if (suffix.isNotEmpty() && !isError) {
                Text(
                    text = suffix,
                    modifier =
                        Modifier
                            .padding(start = 2.dp)
                            .wrapContentHeight(Alignment.CenterVertically)
                            .align(Alignment.CenterVertically)
                            .wrapContentWidth(),
                    color = colorResource(R.color.fg_text_secondary),
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                )
            }
            // The trailing slot shows at most one item, in the order loading, then error, then
            // clear. For example, with isLoading and isError both true, only the spinner shows,
            // while the red border from the Column still appears.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .size(16.dp),
                    color = colorResource(R.color.fg_text_secondary),
                    strokeWidth = 2.dp,
                )
            } else if (isError) {
                // The content description is a fixed string, so tests or accessibility tools can
                // find this icon by that value.
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning_outline),
                    contentDescription = "error_state",
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .size(16.dp),
                    tint = colorResource(R.color.error),
                )
            } else if (onClear != null) {
                // The clear button appears only when onClear is non-null and the widget is neither
                // loading nor in error. The clip to CircleShape comes before clickable, so the tap
                // target is the circle, not the square bounds.
                Icon(
                    painter = painterResource(id = R.drawable.ic_remove_filled),
                    contentDescription = "remove_button",
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .size(16.dp)
                            .clip(CircleShape)
                            .clickable {
                                // Clearing writes inputValue directly, unlike typed edits, which
                                // only go through onValueChange. onClear runs afterwards, so it
                                // already sees the emptied state.
                                inputValue.value = inputValue.value.copy(text = "")
                                onClear.invoke()
                            },
                    tint = colorResource(R.color.medium_grey),
                )
            }
        }
    }
}
