/*
 * Load-state callback for the fragment's client adapter that chooses between the client list and
 * an empty message once a refresh settles. When pagination has ended with no items, it shows the
 * search or no-clients message and hides the list. Otherwise it hides the empty state and shows
 * the list. Loading or error refresh states change nothing.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.view

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal class CoachClientListLoadStateListener(private val fragment: CoachHomeClientListFragment) :
    (CombinedLoadStates) -> Unit {
    override fun invoke(loadState: CombinedLoadStates) {
        // The empty-or-list decision waits until the source refresh has finished, so states seen
        // mid-load never swap the views.
        val isRefreshNotLoading = loadState.source.refresh is LoadState.NotLoading
        if (isRefreshNotLoading) {
            val isAppendEndOfPagination = loadState.append.endOfPaginationReached
            // Empty means every page is loaded and the adapter still holds no items. An unfinished
            // append counts as possibly non-empty.
            if (isAppendEndOfPagination && fragment.coachClientAdapter.itemCount < 1) {
                val presenter = fragment.presenter
                // A null or empty query counts as not searching, so the plain no-clients message
                // shows.
                val isSearching = presenter.searchState().query.isNullOrEmpty().not()
                val view = presenter.view
                when (isSearching) {
                    true -> view.showNoSearchResults()
                    false -> view.showNoClients()
                }
                view.hideClientList()
                // Returning here keeps the code below from showing the list again.
                return
            }
            // Any finished refresh with items clears the empty state left by an earlier empty
            // result.
            fragment.presenter.view.hideEmptyState()
            fragment.presenter.view.showClientList()
        }
    }
}
