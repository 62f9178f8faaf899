/*
 * A function object with no arguments and no result that can stand wherever a () -> Unit start
 * action is expected.
 */
package velrato.android.common.presentation.widget.confetti

internal class ThrowingConfettiStartAction protected constructor() : () -> Unit {

    override fun invoke() {
        // Calling this always throws NullPointerException.
        throw NullPointerException()
    }

}
