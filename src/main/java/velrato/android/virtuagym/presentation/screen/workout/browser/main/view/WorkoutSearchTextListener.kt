/*
 * Forwards search bar text changes to the workout overview: the presenter's filter query is
 * replaced with the new text and the data is reloaded, once per change.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.view

import velrato.android.common.presentation.widget.search.FixedSearchBar

/**
 * Every text change writes the query into the shared filter and reloads at once, so a null text is
 * stored as is.
 */
class WorkoutSearchTextListener(private val activity: WorkoutOverviewActivity) : FixedSearchBar.Listener {
    override fun onSearchTextChanged(searchText: String?) {
        val presenter = activity.presenter
        presenter.workoutFilter.searchQuery = searchText
        presenter.reloadData()
    }
}
