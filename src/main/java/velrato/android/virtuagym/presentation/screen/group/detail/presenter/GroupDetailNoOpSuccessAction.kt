/*
 * Provides a suspend () -> Unit value whose invocation returns at once without suspending.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

/**
 * Does nothing when invoked.
 */
internal class GroupDetailNoOpSuccessAction() : suspend () -> Unit {
    override suspend operator fun invoke() {
    }
}
