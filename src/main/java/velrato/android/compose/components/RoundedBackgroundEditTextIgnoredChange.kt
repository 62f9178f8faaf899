/*
 * A single shared object fits wherever a (TextFieldValue) -> Unit is expected, so no new lambda is
 * built for each use.
 */
package velrato.android.compose.components

import androidx.compose.ui.text.input.TextFieldValue

import kotlin.Unit

/**
 * Ignores the new text value, so an edit reported through this handler changes no state.
 */
internal object RoundedBackgroundEditTextIgnoredChange : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
    }
}
