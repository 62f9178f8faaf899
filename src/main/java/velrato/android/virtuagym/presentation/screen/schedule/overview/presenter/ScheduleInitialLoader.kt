/*
 * Runs the first load of the schedule overview inside the given scope: filter options start in one
 * async child, the week items in another when the day view is off, and the filter state is
 * refreshed once both are done.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.presenter

import velrato.android.common.domain.model.club.ClubFeatures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ScheduleInitialLoader(
    private val presenter: SchedulePresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * Filters load concurrently with the items, but updateFilterState runs only after the filter
     * load has finished, whichever branch is taken.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Started before the feature check, so the filter request is already running while the
        // items load.
        val filterDeferred = scope.async(block = ScheduleFilterOptionsLoader(presenter))

        // With the day view enabled, items are not loaded here at all; only the week view loads
        // its items up front.
        if (!ClubFeatures.isScheduleDayViewEnabled()) {
            val scheduleDeferred = scope.async(block = ScheduleWeekItemsLoader(presenter))
            scheduleDeferred.await()
        }
        filterDeferred.await()
        // Not reached if either await throws, so a failed load leaves the filter state untouched.
        presenter.updateFilterState()
    }
}
