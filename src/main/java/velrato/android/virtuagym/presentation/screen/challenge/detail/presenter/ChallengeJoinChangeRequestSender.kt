/*
 * Runs a supplied request against the challenge id shown by the view and reports the outcome on
 * the main dispatcher.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a join or leave request for the shown challenge; on success the follow-up runs on the main
 * thread, on failure the loader is hidden and the error shown.
 */
internal class ChallengeJoinChangeRequestSender(
    private val presenter: ChallengeDetailPresenter,
    private val request: suspend (Long) -> Any?,
    private val onSuccess: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The request's return value is ignored; any Exception it throws, or one thrown by
            // onSuccess, leads to the error path.
            request(presenter.view.challengeId)
            withContext(Dispatchers.Main) { onSuccess() }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                presenter.view.hideLoader()
                presenter.view.showJoinButton()
                // A null exception message is shown as an empty string.
                presenter.view.showError(e.message ?: "")
            }
        }
    }
}
