/*
 * Fetches the credits of the coach's selected client and shows them or an error. loadCredits shows
 * the content and the loader first. Then, in the presenter scope, it requests the credits for the
 * current club id and the client's member id, fails on an unsuccessful response and maps the
 * body's result list.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.product

import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Loads the credits of the coach's selected client in the current club; the view must be set
 * before loadCredits.
 */
class ClubMemberProductCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var creditRequester: ClubMemberCreditApiRequester

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var creditMapper: ClubMemberCreditMapper

    lateinit var view: View

    fun loadCredits() {
        view.showContent()
        view.showLoader()
        scope.launch {
            runCatching {
                val response = creditRequester.getCredits(userDetails.currentClubId, userDetails.getCoachClientMemberId())
                // check throws IllegalStateException for an unsuccessful response, which
                // runCatching sends to showError, the same as a network exception.
                check(response.isSuccessful) { "Credits request failed with code ${response.code()}" }
                // A missing body or result is mapped as an empty list, so a successful response
                // without data shows no credits rather than an error.
                creditMapper.toEntities(response.body()?.result.orEmpty())
            }.onSuccess { credits ->
                view.showCredits(credits)
            }.onFailure {
                view.showError()
            }
        }
    }

    interface View {
        fun showContent()
        fun showCredits(clubMemberCredits: List<ClubMemberCredit>)
        fun showError()
        fun showLoader()
        fun onCreditClicked(credit: ClubMemberCredit)
    }
}
