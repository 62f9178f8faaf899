package velrato.android.compose.components

import androidx.compose.ui.text.input.TextFieldValue

import kotlin.Unit

/**
 * Ignores the new text value, so an edit reported through this handler changes no state.
 */
internal object RoundedBackgroundEditTextRoundedBackgroundEditTextClosure2 : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
    }
}
