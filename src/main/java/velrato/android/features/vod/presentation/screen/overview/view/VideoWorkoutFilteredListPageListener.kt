/*
 * Connects the filtered list's pagination handler to the presenter. The activity's presenter is
 * read on each call, so it must be injected before the first page request.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler

/**
 * Passes the page number reported by the pagination handler to the presenter, which loads that
 * page of the filtered list.
 */
class VideoWorkoutFilteredListPageListener(val activity: VideoWorkoutOverviewActivity) : RecyclerViewPaginationHandler.NextPageListener {
    override fun onNextPage(newCurrentPage: Int) {
        activity.presenter.onLoadNextFilteredPage(newCurrentPage)
    }
}
