/*
 * Turns a tap on a schedule filter button into presenter.onFilterClicked with the filter type
 * fixed at construction, so the presenter knows which filter was tapped.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.view.View

import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor

internal class ScheduleFilterClickListener(
    private val activity: ScheduleActivity,
    private val filterType: ScheduleFilterInteractor.FilterType
) : (View) -> Unit {

    /**
     * Each filter button gets its own instance bound to its filterType.
     */
    override fun invoke(view: View) {
        activity.presenter.onFilterClicked(filterType)
    }
}
