/*
 * Fetches the first page of challenges the shown user has joined and reports the loading, empty,
 * list or error state to the attached View. load shows the loader, then in the presenter's
 * coroutine scope picks the request by whether a coach has a client selected. The loader is hidden
 * before either outcome is shown.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Loads the challenges the shown user has joined (the selected client for a coach) and drives the
 * card through View; attachView must run before load.
 */
class ChallengeCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var challengeCardModel: ChallengeCardModel

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Set by attachView; it is lateinit, so calling load before attachView throws.
     */
    lateinit var view: View

    val subscriptions = CompositeSubscription()

    fun attachView(view: View) {
        this.view = view
    }

    fun load() {
        view.showLoading()
        scope.launch {
            // runCatching turns any exception thrown by either request into the onFailure branch,
            // so a failed call shows the network error instead of ending the coroutine with an
            // exception.
            runCatching {
                val requester = challengeCardModel.challengeRequester
                if (userDetails.hasSelectedCoachClient()) {
                    // Page 1 with an empty third argument, for the user whose id is in
                    // activeUserId; the logged-in branch uses the same page and empty argument.
                    requester.getJoinedForOtherUser(1, userDetails.activeUserId, "")
                } else {
                    requester.getJoinedForLoggedInUser(1, "")
                }
            }.onSuccess { challenges ->
                view.hideLoading()
                // An empty result is not an error: it shows the empty state and no list.
                if (challenges.isEmpty()) {
                    view.showEmptyState()
                } else {
                    // The View takes a MutableList, so the returned list is copied into a new
                    // mutable one.
                    view.showChallenges(challenges.toMutableList())
                }
            }.onFailure {
                view.hideLoading()
                view.showNetworkError()
            }
        }
    }

    interface View {
        fun showNetworkError()
        fun showEmptyState()
        fun setCardTitle(title: String)
        fun showLoading()
        fun hideLoading()
        fun showContent()
        fun retry()
        fun showChallenges(challenges: MutableList<Challenge>)
    }
}
