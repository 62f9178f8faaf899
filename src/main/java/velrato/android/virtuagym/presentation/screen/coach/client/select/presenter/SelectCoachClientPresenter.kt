/*
 * Drives the client selection screen. attachView stores the view and then streams paged client
 * items from the model into it. selectedClientWeights turns the model interactor's current
 * selection into weight records. attachView has to run before anything reads view, because that
 * field is lateinit.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.presenter

import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.cachedIn
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

class SelectCoachClientPresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: View

    @Inject
    lateinit var model: CoachClientListModel

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    interface View {
        fun showNoClients()
        fun hideProgress()
        fun hideLoading()
        fun showLoading()
        fun showEmptyState()
        fun showAddButton()
        fun hideAddButton()
        fun showError()
        fun dismiss()
        fun finishScreen()
        fun onBackPressed()
        fun submitPagingData(
            lifecycle: Lifecycle,
            pagingData: PagingData<CoachClientListItem>
        )
        fun showConfirmation()
        fun clearSelection()
        fun selectClient(item: CoachClientListItem)
        fun setSelectAllEnabled(enabled: Boolean)
        fun showSelectionCount(selectionCount: Int)
        fun showSelectedClients(selectedItems: ArrayList<UserWeight>)
        fun hideEmptyState()
        fun showClientDetail(item: CoachClientListItem)
        fun getClients(): List<CoachClientListItem>
        fun fadeOutContinueButton()
    }

    fun attachView(view: View) {
        this.view = view
        // Collection waits until the presenter's lifecycle reaches CREATED, and cachedIn keeps the
        // loaded pages in presenterScope so that a new collector reuses them instead of loading
        // again.
        presenterScope().launchWhenCreated {
            model.getSelectableClientListItemsFlow()
                .cachedIn(presenterScope())
                .collectLatest { pagingData -> // This is triggered whenever a new PagingData is emitted from the PagingSource
                    this@SelectCoachClientPresenter.view.submitPagingData(lifecycle, pagingData)
                }
        }
    }

    /**
     * The selected clients' weights, as the screen that asked for the selection reads them.
     * mapNotNull drops selected clients whose userId is null, so the list can be shorter than the
     * selection, or empty even though something was selected.
     */
    fun selectedClientWeights() = ArrayList(model.coachClientSelectInteractor.selectedItems.mapNotNull { item ->
        val client = item.coachClient
        // userId is widened to Long, and the weight unit is read from userDetails on every call,
        // so each entry carries the unit in effect at that moment.
        client.userId?.let { userId -> UserWeight(userId.toLong(), client.weight, userDetails.getWeightUnit()) }
    })
}
