package velrato.android.compose.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Tags the element so UI tests can find it by this tag.
 */
fun Modifier.withTestTag(tag: String): Modifier = this.testTag(tag)

/**
 * Shared styling hook for components; adds no elements of its own and returns this chain.
 */
fun Modifier.withStyle(): Modifier = this
