/*
 * Holds a private callback that ignores every TextFieldValue it receives.
 */
package velrato.android.compose.components

import androidx.compose.ui.text.input.TextFieldValue

private val EmptyPreviewValueChange: (TextFieldValue) -> Unit = {}
