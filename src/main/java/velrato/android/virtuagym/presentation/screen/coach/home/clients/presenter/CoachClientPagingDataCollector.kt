/*
 * The last step of the client list's paging pipeline. CoachClientListDataLoader passes this
 * collector to collectLatest, so it receives every PagingData the search state's flow emits. A
 * newer emission cancels a call still running for an older one.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.presenter

import androidx.paging.PagingData
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem

/**
 * Collector for the paged client list. It hands each PagingData emission to the view.
 */
internal class CoachClientPagingDataCollector(
    private val presenter: CoachHomeClientListPresenter
) : suspend (PagingData<CoachClientListItem>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<CoachClientListItem>) {
        // The presenter's lifecycle is passed along so that the adapter's submission is bound to
        // the screen's lifecycle.
        presenter.view.submitPagingData(presenter.lifecycle, pagingData)
    }
}
