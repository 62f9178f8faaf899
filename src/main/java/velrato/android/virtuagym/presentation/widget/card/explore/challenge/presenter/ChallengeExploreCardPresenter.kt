/*
 * Loads explore challenges at most once per calendar day and moves a passive view between its
 * loading, list and empty states. loadData either reuses the cached items or fetches in a
 * coroutine. It then filters the results through the interactor, wraps each one as a ChallengeItem
 * and shows them. Clicks are logged to analytics before navigation opens the detail screen. The
 * view must be assigned before loadData or a click is handled.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeItem
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.ChallengeExploreItemInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.coroutines.launch

class ChallengeExploreCardPresenter @Inject constructor() : Presenter() {
    /**
     * The card sets this in onContentShown; because it is lateinit, reading it before then throws.
     */
    lateinit var view : View

    @Inject
    lateinit var interactor: ChallengeExploreItemInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * This stays unchanged after a failed fetch, so the next loadData call tries again.
     */
    var lastUpdated: Timestamp? = null
    var items: List<ChallengeItem> = listOf()

    // Data is reloaded when it was never loaded or was last loaded before today
    private val needsRefresh: Boolean
        get() { return lastUpdated == null || lastUpdated!!.isBefore(Timestamp.Factory.now().withTime(0, 0, 0)) }

    fun loadData() {
        // For example, if the last load was at 23:00 yesterday, that is before today's midnight,
        // so a call at 08:00 today fetches again, while a later call today reuses the items.
        if (!needsRefresh) {
            showLoadedItems()
            return
        }

        view.showLoading()

        scope.launch {
            runCatching {
                val challenges = interactor
                    .challengeRequester
                    .getByQuery(
                        "",
                        1,
                        interactor.userDetails.getCurrentClubId(),
                        interactor.userDetails.getUserId().toInt(),
                        50
                    )

                // Items and lastUpdated are written only after the request returns, so a thrown
                // exception leaves the previous items in place.
                items = interactor.filterExploreChallenges(challenges).map { ChallengeItem(it, false) }

                lastUpdated = Timestamp.Factory.now()
            }.onSuccess {
                showLoadedItems()
            }.onFailure {
                view.hideList()
                view.showEmptyState(R.string.error_no_network_connection)
            }

            // This runs after whichever branch fired, so the shimmer placeholder is stopped on
            // both success and failure.
            view.hideLoading()
        }
    }

    // The loaded or cached items, or the empty state when there are none.
    private fun showLoadedItems() {
        when {
            items.isEmpty() -> {
                view.hideList()
                view.showEmptyState(R.string.explore_challenges_empty_state_text)
            }
            else -> {
                view.showList()
                view.hideEmptyState()
                view.showItems(items)
            }
        }
    }

    fun onChallengeClicked(challenge: Challenge) {
        val parameterBuilder = AnalyticsParameterBuilder()
        // Every click is tagged with the content type "challenge" before the detail screen opens.
        parameterBuilder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "challenge")
        analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_EXPLORE_ITEM_CLICK, parameterBuilder)
        navigator.openChallengeDetail(challenge, false)
    }

    interface View {
        fun showItems(items: List<ListItem>)
        fun hideList()
        fun showList()
        fun showEmptyState(stringId: Int)
        fun hideEmptyState()
        fun showLoading()
        fun hideLoading()
    }
}
