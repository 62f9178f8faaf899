/*
 * Loads the challenge details for the presenter either at once or after a two-second pause,
 * passing forceReload through on both paths.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * delayFirst picks the path; forceReload is only forwarded to loadChallengeDetails.
 */
internal class ChallengeDetailsLoader(
    private val delayFirst: Boolean,
    private val presenter: ChallengeDetailPresenter,
    private val forceReload: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!delayFirst) {
            presenter.loadChallengeDetails(forceReload)
        } else {
            // Waits two seconds before retrying the load.
            delay(2000)
            presenter.loadChallengeDetails(forceReload)
            // The no-network message is shown only on the delayed path, after the reload has been
            // attempted.
            presenter.view.showNoNetwork()
        }
    }
}
