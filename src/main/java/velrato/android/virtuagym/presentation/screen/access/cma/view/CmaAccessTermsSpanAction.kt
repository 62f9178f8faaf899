/*
 * Holds only the access activity; each tap reaches its presenter's navigator anew, with no state
 * kept.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

/**
 * Span click target that opens the terms and conditions through the navigator.
 */
internal class CmaAccessTermsSpanAction(
    private val activity: CmaAccessActivity
) : Function0 <Unit> {
    override fun invoke() {
        activity.presenter.navigator.openTermsAndConditions()
    }
}
