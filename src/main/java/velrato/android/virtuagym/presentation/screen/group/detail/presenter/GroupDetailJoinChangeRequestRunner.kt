/*
 * Runs a join or leave request for the group shown in the presenter's view and turns the result
 * into presenter and view updates. The request and the success step are injected as suspend
 * functions, for example GroupDetailJoinRequester with GroupDetailJoinTracker, and the coroutine
 * scope it is invoked with goes unused. Both failure paths call updateHeaderActions, hide the
 * loader and may show a message. The success path calls updateItems and does not hide the loader
 * itself.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import velrato.android.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

/**
 * Issues a request to join / leave a group, and runs a success action when it succeeds.
 *
 *
 * If the response is successful, it runs the success action and refreshes the presenter's view.
 * If the response is unsuccessful, it hides the loader and displays the response's message, if there is one.
 * If an error is thrown, it mutes it, records it, hides the loader, and shows a generic error.
 */
internal class GroupDetailJoinChangeRequestRunner(
    private val presenter: GroupDetailPresenter,
    private val requestAction: suspend (Long) -> Response<*>,
    private val onSuccessAction: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any Throwable is caught so that network or parsing failures never leave the loader showing.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The group id is read from the view when the request runs, not when this closure is
            // built.
            val response = requestAction(
                presenter.view.getGroupId().toLong()
            )

            // Retrofit counts any 2xx status as successful, so a 204 with no body also takes this
            // branch.
            if (response.isSuccessful) {
                // The success action runs before the refresh, so the refreshed view reflects its
                // effects.
                onSuccessAction()

                presenter.updateItems()
            } else {
                // Retrofit's message() is the HTTP status reason phrase, not text from the
                // response body.
                val errorDescription = response.message()

                // Loading state is reset before the loader is hidden, on both failure paths.
                presenter.updateHeaderActions()
                with(presenter.view) {
                    hideLoader()

                    // An empty response message shows nothing, so the user sees only the loader
                    // disappear.
                    if (errorDescription.isNotEmpty()) {
                        showMessage(
                            errorDescription,
                        )
                    }
                }
            }
        } catch (cancellation: CancellationException) {
            // Rethrown ahead of the Throwable clause so that cancelling the scope still ends the
            // coroutine instead of being shown as an error.
            throw cancellation
        } catch (error: Throwable) {
            // The error is recorded rather than rethrown, so the calling scope keeps running.
            Logger.recordException(error)

            presenter.updateHeaderActions()
            with(presenter.view) {
                hideLoader()
                // A null exception message becomes an empty string, and unlike the response branch
                // it is passed to showMessage without an emptiness check.
                showMessage(error.message ?: "")
            }
        }
    }
}
