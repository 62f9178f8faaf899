/*
 * Every reported failure takes the same path, whatever its content: the indicator is hidden first,
 * then the presenter reloads the challenge details with its own two flags, so the screen ends up
 * showing the server's state.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager

/**
 * Failure of the challenge update sync: the sync indicator goes away and the challenge is reloaded
 * from the server after the usual delay.
 */
internal class ChallengeSyncFailureHandler(
    private val type: SyncWorkerManager.SyncWorkerType,
    private val presenter: ChallengeDetailPresenter,
) : (SyncWorker.SyncFailure) -> Unit {

    override fun invoke(failure: SyncWorker.SyncFailure) {
        presenter.view.hideSyncIndicator()
        presenter.getChallengeDetails(true, false)
    }
}
