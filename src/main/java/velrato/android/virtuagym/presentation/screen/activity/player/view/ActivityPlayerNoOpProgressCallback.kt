/*
 * Stateless singleton used where a progress callback is required but no action is wanted.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

/**
 * Progress callback that deliberately does nothing when invoked.
 */
internal object ActivityPlayerNoOpProgressCallback : Function0<Unit> {
    override fun invoke() {}
}
