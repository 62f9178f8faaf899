/*
 * Forwards every search text change from the fixed search bar to the overview presenter. Nothing
 * is debounced or trimmed here.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import velrato.android.common.presentation.widget.search.FixedSearchBar

class VideoWorkoutSearchBarListener(val activity: VideoWorkoutOverviewActivity) : FixedSearchBar.Listener {
    /**
     * The query may be null and is passed to the presenter unchanged.
     */
    override fun onSearchTextChanged(searchQuery: String?) {
        activity.presenter.onSearchQueryChanged(searchQuery)
    }
}
