package velrato.android.common.presentation.widget.confetti

internal class ConfettiViewStartConfettiClosure3x1 protected constructor() : () -> Unit {

    override fun invoke() {
        // Calling this always throws NullPointerException.
        throw NullPointerException()
    }

}
