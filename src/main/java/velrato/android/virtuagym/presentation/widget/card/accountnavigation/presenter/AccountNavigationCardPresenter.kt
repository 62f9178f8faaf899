/*
 * Turns a tapped navigation-card row into an action by matching its type string against the
 * companion constants. Most types navigate at once or call the view. The profile type first checks
 * connectivity, then fetches the current user's coach profile for the current club in a coroutine.
 * Loading stays visible until it opens the coach detail, opens the profile editor, or shows an
 * error. The view is not injected and must be assigned before any click is handled.
 */
package velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter

import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.Presenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class AccountNavigationCardPresenter @Inject constructor(): Presenter() {

    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var coachMembershipInteractor: CoachMembershipInteractor
    @Inject lateinit var coachProfileRequester: CoachProfileRequester
    @Inject lateinit var coachProfileMapper: CoachProfileMapper
    /**
     * Not injected; the owner must set it before handleItemClick runs, or accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: AccountNavigationCardPresenter.View
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var navigator: Navigator

    private val subscriptions = CompositeSubscription()

    fun handleItemClick(item: NavigationCardItem) {
        // A type that matches no constant, including the default empty string, falls through with
        // no effect.
        when(item.type) {
            Companion.PROFILE_TYPE -> {
                // Offline, the error is shown at once and no loading indicator is started.
                if (networkDetector.isConnected()) {
                    scope.launch {
                        try {
                            view.showLoading()
                            val userId = userDetails.userId
                            val clubId = userDetails.currentClubId
                            val clubProfileBrief = coachProfileRequester.getProfileDetails(clubId, userId, false)
                            // This is null when the response has no body or no result, which sends
                            // the user to the profile editor instead of the coach detail.
                            val coach = clubProfileBrief.body()?.result?.let(coachProfileMapper::toEntity)

                            if(coach != null) {
                                view.hideLoading()
                                navigator.openCoachDetail(coach, false, null, arrayListOf())
                            } else {
                                view.hideLoading()
                                // No profile was returned, so the editor is opened without one.
                                navigator.openProfessionalProfileEditor(null)
                            }
                        } catch (throwable: Throwable) {
                            Logger.recordException(throwable)
                            view.hideLoading()
                            view.showError()
                        }
                    }
                } else {
                    view.showError()
                }
            }
            Companion.MEMBERSHIP_TYPE -> navigator.startIntent(CoachMembershipActivity.constructIntent(navigator.activity))
            Companion.FAQ_TYPE -> {
                // Both the page URL and its title come from string resources, resolved through the
                // navigator's activity.
                val url = navigator.activity.getString(R.string.faq_url)
                val titleRes = navigator.activity.getString(R.string.faq)
                navigator.openWebPage(url, titleRes, true)
            }
            Companion.FITZONE_TYPE -> view.showFitzone()
            Companion.FEEDBACK_TYPE -> view.showFeedbackForm()
        }
    }

    interface View {
        fun showItems(items: List<NavigationCardItem>)
        fun showFeedbackForm()
        fun showFitzone()
        fun showLoading()
        fun hideLoading()
        fun showError()
    }

    /**
     * These strings must equal the type values set on NavigationCardItem for a row to react to
     * clicks.
     */
    companion object {
        const val PROFILE_TYPE = "profile_type"
        const val MEMBERSHIP_TYPE = "membership_type"
        const val FAQ_TYPE = "faq_type"
        const val FEEDBACK_TYPE = "feedback_type"
        const val FITZONE_TYPE = "fitzone_type"
    }
}
