/*
 * Keeps no state of its own; all the work happens in the presenter, and the scope argument is not
 * passed on.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that hands the presenter's time-based view update loop to a launched job.
 */
internal class ScheduleEventTimeBasedViewUpdater(
    private val presenter: ScheduleEventDetailPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.keepUpdatingTimeBasedViews()
    }
}
