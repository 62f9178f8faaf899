/*
 * Fetches the logged-in member's credits in the current club and shows them. onBind shows the
 * loader, then requests the credits in the presenter scope for the current club id and member id.
 * An unsuccessful response throws in check and, like any exception, leads to showErrorState. A
 * successful response hides the loader and shows the mapped list.
 */
package velrato.android.virtuagym.presentation.widget.card.productscard.presenter

import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.coaching.domain.model.credit.ClubMemberCreditMapper
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Loads the member's credits in the current club for the products card; the view must be set
 * before onBind.
 */
class HomeMeProductsCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var creditApiRequester: ClubMemberCreditApiRequester

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var creditMapper: ClubMemberCreditMapper

    @Inject
    lateinit var navigator: Navigator

    /**
     * Must be set before onBind, which uses it first.
     */
    lateinit var view: View

    fun onBind() {
        view.showLoader()
        scope.launch {
            runCatching {
                val response = creditApiRequester.getCredits(userDetails.currentClubId, userDetails.clubMemberId)
                check(response.isSuccessful) { "Credits request failed with code ${response.code()}" }
                // A missing body or result gives an empty list, so a successful response without
                // data shows no credits rather than the error state.
                creditMapper.toEntities(response.body()?.result.orEmpty())
            }.onSuccess { credits ->
                view.hideLoader()
                view.showCredits(credits)
            }.onFailure {
                view.showErrorState()
            }
        }
    }

    interface View {
        fun showCredits(items: List<ClubMemberCredit>)
        fun showLoader()
        fun hideLoader()
        fun showErrorState()
    }
}
