/*
 * Marks each activity of the presenter's current item as done, handing every one to the presenter
 * in parallel, and then shows a message through the presenter's view. It runs as a suspend
 * function that takes a scope.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.common.extensions.forEachParallel
import kotlinx.coroutines.CoroutineScope

internal class MarkAsDoneAction(
    private val presenter: CalendarDayPagePagePresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activitiesToMarkAsDone = presenter.getActivitiesForCurrentItem()

        // A null result skips marking entirely, but the message below is still shown.
        activitiesToMarkAsDone?.forEachParallel {
            presenter.markActivityAsDone(it)
        }

        presenter.view.showMessage("")
    }
}
