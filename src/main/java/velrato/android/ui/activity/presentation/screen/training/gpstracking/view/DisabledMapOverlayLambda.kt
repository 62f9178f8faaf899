/*
 * Singleton no-op lambda: invoking it does nothing and returns Unit.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

object DisabledMapOverlayLambda : () -> Unit {
    override fun invoke() {
    }
}
