/*
 * Holds the access activity and reaches its presenter's navigator on each tap; no URL is chosen
 * here.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

/**
 * Span click target that opens the privacy statement URL through the navigator.
 */
internal class CmaAccessPrivacyStatementSpanAction(
    private val activity: CmaAccessActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.presenter.navigator.openPrivacyStatementUrl()
    }
}
