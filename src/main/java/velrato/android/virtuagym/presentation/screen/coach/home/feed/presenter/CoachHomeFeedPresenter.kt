/*
 * Controls the coach feed screen. It first decides whether a freemium client limit blocks the
 * feed. It then loads stream items page by page into one growing list, and hands the whole list to
 * the view after each page. The host must set view before calling any method, because every path
 * calls into it. updateScreenState sets maxClientsReached, reload checks that flag before
 * restarting at page 1, and later pages arrive through loadNextPage.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.feed.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coach.home.feed.model.CoachHomeFeedInteractor
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItemMessage
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch
import javax.inject.Inject

class CoachHomeFeedPresenter @Inject constructor() : Presenter() {

    /**
     * Callbacks the presenter uses for the refresh spinner, list, empty state and client-limit
     * warning. It calls them both directly and from coroutines launched in scope.
     */
    interface View {
        fun showRefreshing()
        fun hideRefreshing()
        fun showItems(items: List<ListItem>)
        fun resetPagination()
        fun showNoContent()
        fun hideNoContent()
        fun showList()
        fun hideList()
        fun showMaxClientsWarning(maxClients: Int)
        fun hideMaxClientsWarning()
    }

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    @Inject
    lateinit var interactor: CoachHomeFeedInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    lateinit var view: View

    /**
     * Holds every item loaded since the last reload, across pages. Each page is appended rather
     * than swapped in, and only reload clears the list.
     */
    val items = arrayListOf<ListItem>()

    /**
     * Only updateScreenState sets this. While it is true, reload does nothing, so the feed stays
     * hidden behind the warning.
     */
    var maxClientsReached = false

    fun updateScreenState() {
        if (ClubFeatures.isFreemiumCoaching()) {
            scope.launch {
                // The comparison is strict: with maxClients 5, a club with 5 clients keeps the
                // feed, while 6 shows the warning. This runs in a coroutine, so a reload issued
                // before it finishes still sees the previous flag.
                val clientCount: Int = CoachClientRepository.countCoachClientsForClub(interactor.userDetails.getCurrentClubId())
                if (clientCount > coachMembershipInteractor.getMembership().maxClients) {
                    view.hideList()
                    view.showMaxClientsWarning(coachMembershipInteractor.getMembership().maxClients)
                    maxClientsReached = true
                } else {
                    view.showList()
                    view.hideMaxClientsWarning()
                    maxClientsReached = false
                }
            }
        } else {
            view.showList()
            view.hideMaxClientsWarning()
            maxClientsReached = false
        }
    }

    fun reload() {
        if (maxClientsReached) {
            return
        }

        items.clear()
        view.showRefreshing()
        view.resetPagination()
        loadNextPage(1)
    }

    fun loadNextPage(page: Int) {
        scope.launch {
            try {
                val newItems: List<ListItem> = interactor.retrieveNextPageOfUserStreamItems(page)
                // Only an empty first page counts as no content. An empty later page leaves the
                // list and the empty state as they are.
                if (page == 1 && newItems.isEmpty()) {
                    view.showNoContent()
                } else {
                    view.hideNoContent()
                    items.addAll(newItems)
                }
                view.showItems(items)
                view.hideRefreshing()
            } catch (throwable: Throwable) {
                // Any failure, not only a network error, appends a no-internet message row after
                // the items already loaded. That row stays until reload clears the list.
                items.add(StreamItemMessage(R.string.no_internet, R.drawable.ic_no_network_connection))
                view.showItems(items)
                view.hideRefreshing()
            }
        }
    }
}
