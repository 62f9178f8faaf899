/*
 * Adapts a no-argument function to a (Long) -> Unit, so it can be passed where a callback taking a
 * Long is expected.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

/**
 * Runs the given function when the delay timer ticks; the tick value itself is not used.
 */
class CoachOnboardingDelayedFunctionRunner(private val function: () -> Unit) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        function()
    }
}
