/*
 * Fetches one page of group search results for the current club, maps each group to a
 * SearchGroupsItem, and hands the page to a View. Page 1 replaces the list, while later pages are
 * appended to it. An empty first page or any error hides the list and shows the empty state. The
 * view must be assigned before searchGroups runs, and every request's subscription goes into
 * subscriptions so the host can cancel them together.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.group.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.group.request.GroupSearchApiRequestGet
import velrato.android.common.domain.api.group.requester.GroupRequester
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class SearchGroupsPresenter @Inject constructor() : Presenter() {
    /**
     * Page size sent with each request; the fragment's pagination handler is built with the same
     * 30.
     */
    private val RESULTS_PER_PAGE = 30

    @Inject
    lateinit var groupRequester: GroupRequester

    @Inject
    lateinit var ixreTixBus: IxreTixBus

    lateinit var view: View

    var searchQuery: String? = null
    val subscriptions = CompositeSubscription()

    fun searchGroups(nextPage: Int) {
        // A null query is sent as an empty string, so the first load before any query event still
        // issues a request.
        val query = searchQuery ?: ""
        val currentClubId = UserDetails().getCurrentClubId()
        val searchRequest = GroupSearchApiRequestGet(query, nextPage, currentClubId, RESULTS_PER_PAGE)
        val subscription = groupRequester.requestGroups(searchRequest)
                .map { groups -> groups.map { SearchGroupsItem(it.name, it.id, it.avatar, it.isJoined) } }
                .applySchedulers()
                .subscribe({ items ->
                    if (nextPage == 1) {
                        view.setItems(items)
                    } else {
                        view.appendItems(items)
                    }
                    // Only an empty first page counts as no results; an empty later page leaves
                    // the list visible.
                    if (nextPage == 1 && items.isEmpty()) {
                        view.hideList()
                        view.showEmptyState()
                    } else {
                        view.hideNoContent()
                        view.showList()
                    }
                }, {
                    view.hideList()
                    view.showEmptyState()
                })
        subscriptions.add(subscription)
    }

    interface View {
        fun appendItems(items: List<SearchGroupsItem>)
        fun setItems(items: List<SearchGroupsItem>)
        fun showList()
        fun hideList()
        fun showEmptyState()
        fun hideNoContent()
        fun resetPagination()
        fun isOnlyPostableGroups(): Boolean
    }
}
