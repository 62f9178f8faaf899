/*
 * Fetches ranked users through the interactor on the presenter's coroutine scope. Page 1 is split
 * into the header item and list rows, and the view appends later pages as they arrive. headerItem
 * is state shared with the list and the picker callback: it holds the podium, the current user and
 * the selected rank option that every request reads.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter

import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardHeaderItem
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardInteractor
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Loads the leaderboard of the view's challenge for the header's selected rank option: the first
 * three users go into the header's podium and the rest form the list. The view and headerItem
 * must be set before loadLeaderboard.
 */
class ChallengeLeaderboardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var leaderboardInteractor: ChallengeLeaderboardInteractor

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Every load reads the challenge id from it when the request is built.
     */
    lateinit var view: View

    /**
     * showFirstPage mutates it in place and puts it first in the list item each time.
     */
    lateinit var headerItem: ChallengeLeaderboardHeaderItem

    fun loadLeaderboard() {
        // Users handed over by the detail screen are shown at once, before the first page arrives.
        view.preloadedUsers()?.let { preloaded ->
            if (preloaded.isNotEmpty()) {
                showFirstPage(preloaded.toList())
            }
        }
        // Offline, the network request is skipped entirely; any preloaded list was already handed
        // to the view above.
        if (!networkDetector.isConnected()) {
            view.showNoNetwork()
            return
        }
        // Captured before launching, so an option change during the request does not alter what
        // this request asks for.
        val rankOption = headerItem.selectedOption
        scope.launch {
            runCatching {
                leaderboardInteractor.getRankedUsers(view.challenge().remoteId, rankOption, FIRST_PAGE)
            }.onSuccess { users ->
                if (users.isEmpty()) {
                    // An empty first page shows the no-participants state rather than a header
                    // with no rankers.
                    view.showNoParticipants()
                } else {
                    showFirstPage(users)
                }
            }.onFailure {
                view.showNoNetwork()
            }
        }
    }

    /**
     * page comes from the view's paging. Results are appended as they are, with no podium split,
     * and an empty or failed page makes no view call.
     */
    fun loadNextPage(page: Int) {
        val rankOption = headerItem.selectedOption
        scope.launch {
            runCatching {
                leaderboardInteractor.getRankedUsers(view.challenge().remoteId, rankOption, page)
            }.onSuccess { users ->
                if (users.isNotEmpty()) {
                    view.appendUsers(users)
                }
            }
        }
    }

    /**
     * Asks the view to pick another rank option and reloads the leaderboard with it.
     */
    fun onRankTypeChanged() {
        // Picking the already selected option changes nothing and makes no request.
        view.showRankOptionsPicker(headerItem.rankOptions, headerItem.selectedOption) { option ->
            if (option != headerItem.selectedOption) {
                headerItem.selectedOption = option
                loadLeaderboard()
            }
        }
    }

    private fun showFirstPage(users: List<ChallengeLeaderboardUserItem>) {
        // Example: with five users, users one to three fill the podium and users four and five
        // follow the header as rows. With two users, both are on the podium and the list holds
        // only the header.
        headerItem.topRankers = users.take(PODIUM_SIZE)
        // Null when the active user is not on this first page.
        headerItem.currentUser = users.firstOrNull { it.userId == userDetails.activeUserId }
        val items = ArrayList<ListItem>()
        items.add(headerItem)
        items.addAll(users.drop(PODIUM_SIZE))
        view.showList()
        view.showItems(items)
    }

    interface View {
        fun showRankOptionsPicker(
            options: List<ChallengeLeaderboardRankOption>,
            selectedOption: ChallengeLeaderboardRankOption,
            onSelectOption: (ChallengeLeaderboardRankOption) -> Unit
        )
        fun challenge(): Challenge
        fun preloadedUsers(): Array<ChallengeLeaderboardUserItem>?
        fun showList()
        fun showNoNetwork()
        fun showNoParticipants()
        fun appendUsers(newUsers: List<ChallengeLeaderboardUserItem>)
        fun showItems(items: List<ListItem>)
    }

    companion object {
        private const val FIRST_PAGE = 1
        private const val PODIUM_SIZE = 3
    }
}
