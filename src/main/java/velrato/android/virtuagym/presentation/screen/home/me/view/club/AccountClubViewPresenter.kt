/*
 * Holds the injected dependencies and the subscription set that AccountClubView uses, plus the
 * contract that view implements. The view assigns itself to `view` before subscribing, and it
 * reads the repository, colour, navigator and user details directly from here.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.club

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.navigation.Navigator

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class AccountClubViewPresenter @Inject constructor() {

    @Inject
    lateinit var clubRepository: ClubRepository
    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Collects the active-club subscription so that the view's destroy() can clear it in one call.
     */
    val subscriptions = CompositeSubscription()
    /**
     * It is unset until bindContent assigns it, and reading it before then throws.
     */
    lateinit var view: AccountClubView

    /**
     * These are the calls the club card makes on itself through presenter.view.
     */
    interface AccountClubView {
        fun setIcon(url: String)
        fun setIconBackgroundColor(backgroundColor: Int)
        fun setName(name: String)
        fun setOpeningHours(openingHourText: String)
        fun showSwitchDialog()
        fun showEmptyState()
        fun hide()
        fun disableDetailsClick()
        fun enableDetailsClick()
    }
}
