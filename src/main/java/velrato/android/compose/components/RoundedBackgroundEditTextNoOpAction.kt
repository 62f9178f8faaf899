/*
 * Every use refers to the same single instance, which does nothing when called.
 */
package velrato.android.compose.components

import kotlin.Unit

/**
 * Empty callback, so invoking it has no effect; it stands in wherever a no-argument handler is
 * required.
 */
internal object RoundedBackgroundEditTextNoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
