/*
 * Search bar listener for the client list. Every text change, null included, is written to the
 * presenter's search state and the search is applied straight away.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.view

import velrato.android.common.presentation.widget.search.FixedSearchBar

class CoachClientSearchListener(private val fragment: CoachHomeClientListFragment) :
    FixedSearchBar.Listener {
    override fun onSearchTextChanged(text: String?) {
        with(fragment.presenter) {
            val searchState = searchState()
            // The query is stored before applySearch, which reads it from the search state. Null
            // text is kept as given.
            searchState.query = text
            applySearch()
        }
    }
}
