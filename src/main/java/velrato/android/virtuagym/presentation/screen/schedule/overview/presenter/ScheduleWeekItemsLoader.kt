/*
 * Wraps the presenter's week load as a suspend closure, so ScheduleInitialLoader can start it with
 * async beside the filter load.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.presenter

import kotlinx.coroutines.CoroutineScope

/**
 * This suspend closure triggers the week load, which does its own connectivity check.
 */
internal class ScheduleWeekItemsLoader(
    private val presenter: SchedulePresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.loadWeekViewItems()
    }
}
