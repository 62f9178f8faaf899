/*
 * Loads pages of social updates for the challenge shown by its View and keeps them in one growing
 * list. loadNextPageOfStreamItems builds a request from the challenge's remoteId, maps the
 * response into list items and hands every result to the view. The first page replaces the list
 * and settles the loading, content and empty states. Later pages append to it. Each request's
 * subscription goes into a shared CompositeSubscription.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.presenter

import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.api.socialupdate.request.SocialUpdateChallengeApiRequestGet
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.db.notification.SwitchMapper
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.model.ChallengeUpdatesRetrieveInteractor
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ChallengeUpdatesPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var retrieveInteractor: ChallengeUpdatesRetrieveInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var blockUserInteractor: BlockUserInteractor

    /**
     * Must be assigned before loadNextPageOfStreamItems is called, because that method reads
     * view.challenge at once.
     */
    lateinit var view: View

    val subscriptions: CompositeSubscription = CompositeSubscription()
    /**
     * Holds everything shown so far. On the first page it is replaced by the mapped list, and
     * later pages append to that same list.
     */
    var items: MutableList<ListItem> = ArrayList()

    fun loadNextPageOfStreamItems(page: Int) {
        // The response goes through SwitchMapper(2) and an unchecked cast to
        // MutableList<ListItem>, so the mapper's result must be a mutable list of list items.
        val subscription = view
            .challenge
            .remoteId
            .let { challengeId ->
                retrieveInteractor
                    .socialUpdateRequester
                    .fetchSocialUpdates(
                        SocialUpdateChallengeApiRequestGet(page, challengeId)
                    )
                    .map { SwitchMapper(2).call(it) as MutableList<ListItem> }
            }
            .applySchedulers()
            .subscribeOnSuccess { updates ->
                when {
                    // Example: page 1 returns 10 updates, so items holds 10. Page 2 then returns
                    // 5, and items grows to 15.
                    page > 1 -> items.addAll(updates)
                    else -> {
                        // The first page replaces whatever was shown before
                        items = updates
                        // Loading, content and empty states change only for page 1 or lower. A
                        // later page with no results leaves them as they are.
                        view.hideLoading()
                        when {
                            items.isNotEmpty() -> view.showContent()
                            else -> view.showEmptyState()
                        }
                    }
                }
                // The view always gets the full accumulated list, not just the newly loaded page.
                view.showItems(items)
            }
        // Every call adds a subscription to this composite.
        subscriptions.add(subscription)
    }

    interface View {

        fun showError()

        fun showContent()

        fun hideError()

        fun showItems(items: List<ListItem>)

        /**
         * Read synchronously when a page is requested, to obtain the remoteId used in the request.
         */
        val challenge: Challenge

        fun hideLoading()

        fun showLoading()

        fun showEmptyState()
    }
}
