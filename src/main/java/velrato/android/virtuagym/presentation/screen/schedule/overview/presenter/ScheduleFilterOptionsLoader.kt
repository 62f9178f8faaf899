/*
 * Runs as a coroutine body for the schedule overview: it takes the presenter's interactor and club
 * id and hands them, with the view's filter model, to the filter interactor.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.presenter

import kotlinx.coroutines.CoroutineScope

/**
 * This suspend closure loads the filter options for the resolved club, seeded with the view's
 * current filter model, which may be null.
 */
internal class ScheduleFilterOptionsLoader(
    private val presenter: SchedulePresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * presenter.view must already be set, or reading the lateinit will throw.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val interactor = presenter.interactor
        val clubId = presenter.getClubId()
        interactor.filterInteractor.loadFilterOptions(clubId, presenter.view.filterModel)
    }
}
