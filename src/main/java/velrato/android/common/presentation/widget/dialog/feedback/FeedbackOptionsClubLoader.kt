/*
 * A suspend function object that takes a CoroutineScope, fetches the active club through the
 * presenter's own clubRepository and writes the result to presenter.club.
 */
package velrato.android.common.presentation.widget.dialog.feedback

import velrato.android.common.extensions.await
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the active club and stores it on the presenter.
 */
internal class FeedbackOptionsClubLoader(
    val presenter: FeedbackOptionsPresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the active club is found; the presenter's club stays null until this
     * completes, so debug info built earlier uses the placeholder club.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // If await throws, the exception propagates and club keeps its previous value.
        presenter.club = presenter.clubRepository.findActiveClub().await()
    }
}
