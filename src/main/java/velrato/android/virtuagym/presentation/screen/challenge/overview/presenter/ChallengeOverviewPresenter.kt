/*
 * Every load path, whether first resume, search, refresh or next page, ends in loadPage, which
 * runs the request for its type on the coroutine scope and keeps all pages in items. showLoaded
 * then clears the indicators, picks the empty or content state and passes the whole list to the
 * view.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeItem
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeOverviewRetrieveInteractor
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Pages through the club's challenges matching the search text, or through the shown user's
 * joined challenges in history mode. The view must be set before onResume.
 */
class ChallengeOverviewPresenter @Inject constructor() : Presenter() {

    /**
     * SEARCH lists the club's challenges; HISTORY lists joined challenges of the logged-in user or
     * of the selected coach client.
     */
    enum class PageType { SEARCH, HISTORY }

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var retrieveInteractor: ChallengeOverviewRetrieveInteractor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var challengeCardModel: ChallengeCardModel

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * Recomputed on every resume, though only the first resume loads with it.
     */
    var pageType = PageType.SEARCH

    var searchQuery = ""
    /**
     * Holds all pages loaded so far; page 1 replaces it and later pages append to it.
     */
    private var items = mutableListOf<ListItem>()
    /**
     * Never reset, so the prefilled query and the initial load happen once per presenter instance.
     */
    private var started = false

    fun onResume() {
        pageType = if (view.isHistoryModeEnabled()) PageType.HISTORY else PageType.SEARCH
        analyticsInteractor.trackScreen(
            if (pageType == PageType.HISTORY) AnalyticsScreen.CHALLENGE_HISTORY else AnalyticsScreen.CHALLENGE_OVERVIEW
        )
        // The first resume starts from the prefilled query; later resumes keep the loaded list.
        if (!started) {
            started = true
            // A null prefill leaves searchQuery empty; a given one is also put in the search
            // field, so the field and the request match.
            view.getPrefilledSearchQuery()?.let { query ->
                searchQuery = query
                view.setSearchQuery(query)
            }
            // Pagination restarts before every page-1 load so the view counts from page 1 again.
            view.resetPagination()
            loadPage(1, pageType)
        }
    }

    fun search(text: String?) {
        // Example: a null text loads page 1 unfiltered, with an empty query.
        searchQuery = text ?: ""
        view.resetPagination()
        loadPage(1, pageType)
    }

    fun refreshData() {
        view.resetPagination()
        loadPage(1, pageType)
    }

    /**
     * Page 1 replaces the list; later pages are appended.
     */
    fun loadPage(page: Int, type: PageType) {
        if (page == 1) {
            view.showLoader()
        }
        // Read before launching, so a search typed during the request does not change this page's
        // query.
        val query = searchQuery
        scope.launch {
            runCatching {
                when (type) {
                    PageType.SEARCH -> retrieveInteractor.searchChallenges(page, query)
                    PageType.HISTORY -> loadJoinedChallenges(page, query)
                }
            }.onSuccess { pageItems ->
                if (page == 1) {
                    // toMutableList copies the page, so later appends never modify the
                    // interactor's list.
                    items = pageItems.toMutableList()
                } else {
                    items.addAll(pageItems)
                }
                showLoaded()
            }.onFailure {
                // A failed first page clears the list and shows the empty state; a failed later
                // page keeps the loaded rows.
                if (page == 1) {
                    items = mutableListOf()
                    showLoaded()
                } else {
                    view.hideLoader()
                    view.hideRefreshIndicator()
                }
            }
        }
    }

    private suspend fun loadJoinedChallenges(page: Int, query: String): List<ChallengeItem> {
        val requester = challengeCardModel.challengeRequester
        // With a coach client selected, history is fetched for activeUserId rather than for the
        // logged-in user.
        val challenges = if (userDetails.hasSelectedCoachClient()) {
            requester.getJoinedForOtherUser(page, userDetails.activeUserId, query)
        } else {
            requester.getJoinedForLoggedInUser(page, query)
        }
        // showJoinedState is false because every listed challenge is already joined.
        return challenges.map { challenge -> ChallengeItem(challenge = challenge, showJoinedState = false) }
    }

    /**
     * The view always receives the whole accumulated list, not only the newest page.
     */
    private fun showLoaded() {
        view.hideLoader()
        view.hideRefreshIndicator()
        if (items.isEmpty()) {
            view.showEmptyState()
        } else {
            view.hideNoContent()
        }
        view.showItems(items)
    }

    interface View {
        fun showItems(items: List<ListItem>)
        fun resetPagination()
        fun getPrefilledSearchQuery(): String?
        fun showLoader()
        fun hideLoader()
        fun hideNoContent()
        fun showEmptyState()
        fun hideRefreshIndicator()
        fun setSearchQuery(text: String)
        fun isHistoryModeEnabled(): Boolean
    }
}
