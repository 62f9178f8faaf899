/*
 * Suspend block that streams the ANT session service's status text into the coach presenter's
 * view, one call per emitted value.
 */
package velrato.android.virtuagym.presentation.screen.ant.presenter

import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService
import kotlinx.coroutines.CoroutineScope

// Forwards every debug log line of the session service to the presenter's view.
internal class CoachAntSessionDebugLogCollector(
    private val presenter: CoachAntSessionPresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * The collection never ends by itself and must be stopped by cancelling the scope it runs in.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The view is read from the presenter on every emission rather than captured once.
        AntSessionService.statusText.collect { log ->
            presenter.view.showDebugLog(log)
        }
    }
}
