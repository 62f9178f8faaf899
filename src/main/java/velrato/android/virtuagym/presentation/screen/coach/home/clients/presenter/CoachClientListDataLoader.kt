/*
 * Runs as a suspend block given a CoroutineScope, but that argument is unused because caching
 * happens in presenterScope(). The call suspends for as long as the paging flow is collected,
 * until the flow completes or the coroutine is cancelled. Each PagingData goes to
 * CoachClientPagingDataCollector.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.presenter

import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Caches the paged client list in the presenter's scope and collects it.
internal class CoachClientListDataLoader(
    private val presenter: CoachHomeClientListPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // cachedIn keeps the paged data in the presenter's scope rather than the caller's, and
        // collectLatest drops work on an older page set as soon as a newer one arrives.
        presenter.searchState().pagingDataFlow()
            .cachedIn(presenter.presenterScope())
            .collectLatest(CoachClientPagingDataCollector(presenter))
    }
}
