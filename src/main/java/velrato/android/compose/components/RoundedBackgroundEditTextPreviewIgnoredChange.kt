/*
 * The rounded edit text preview passes this as LabeledEditText's last argument; its empty body
 * does nothing with the value it gets.
 */
package velrato.android.compose.components

import androidx.compose.ui.text.input.TextFieldValue

import kotlin.Unit

/**
 * Drops every text change it receives, so a field wired to it keeps showing its remembered value.
 */
internal object RoundedBackgroundEditTextPreviewIgnoredChange : Function1<TextFieldValue, Unit> {
    override fun invoke(it: TextFieldValue) {
    }
}
