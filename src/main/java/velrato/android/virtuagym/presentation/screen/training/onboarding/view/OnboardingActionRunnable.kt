/*
 * Wraps a no-argument callback as a Runnable; every index value, whether 0, 1 or any other,
 * invokes the same action once.
 */
package velrato.android.virtuagym.presentation.screen.training.onboarding.view

class OnboardingActionRunnable(
    val action: () -> Unit,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                this.action()
            }
            1 -> {
                this.action()
            }
            else -> {
                this.action()
            }
        }
    }
}
