/*
 * Shared singleton Function0 that returns Unit and has no effect.
 */
package velrato.android.features.heartrate.presentation.widget.heartratebox

internal object HeartRateBoxNoOpAction : Function0<Unit> {

    /**
     * Does nothing, used where a callback is required but no action is needed.
     */
    override fun invoke() = Unit
}
