/*
 * Loads one coach's profile and moves the detail screen through loading, error and content states.
 * loadData shows the loader, then, only when the network is connected, fetches the profile in a
 * coroutine using the current club id and the view's coach id. It maps the result to a
 * CoachProfile and hands it to showDetailPageContent. No network, a missing result or any thrown
 * error each end in hideLoader plus showError. showDetailPageContent stores the profile, tracks
 * analytics at once, and after a 200 ms one-shot timer publishes the profile and connected coach
 * ids on CoachDetailsBus before revealing the content.
 */
package velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter

import android.content.Intent
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.launch
import rx.Observable
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CoachDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var networkDetector: NetworkDetector
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var coachDetailsBus: CoachDetailsBus
    @Inject
    lateinit var coachProfileRequester: CoachProfileRequester
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var coachProfileMapper: CoachProfileMapper

    /**
     * Must be assigned before loadData or showDetailPageContent runs, since every state change
     * goes through it.
     */
    lateinit var view: View

    /**
     * Set at the start of showDetailPageContent, before the delayed callback reads it, which is
     * what the callback's force-unwraps rely on.
     */
    var coachProfile: CoachProfile? = null
    /**
     * Holds the delayed display subscription that each showDetailPageContent call adds.
     */
    val subscriptions = CompositeSubscription()
    lateinit var myConnectedCoachIds: ArrayList<Long>

    /**
     * getCoachId supplies the request input; the show and hide methods receive the loading, error
     * and content states.
     */
    interface View {
        fun showWebsiteButton()
        fun showErrorMessage(message: String)
        fun getCoachId(): Long
        fun isTrainerView(): Boolean
        fun getCoachProfile(): CoachProfile?
        fun showWebsite(url: String)
        fun showCoachDetails(coachProfile: CoachProfile, connectedCoachIds: ArrayList<Long>)
        fun showCoachProfile(coachProfile: CoachProfile?)
        fun showTrainerOptions()
        fun showCoachHeader()
        fun showEditOptions()
        fun showContent()
        fun showError()
        fun startActivity(intent: Intent)
        fun showLoader()
        fun hideLoader()
    }

    fun loadData() {
        view.showLoader()
        if (networkDetector.isConnected()) {
            presenterScope.launch {
                // Errors from the club lookup, the request or the mapping all land in the catch,
                // giving the same error state as a missing result.
                try {
                    val clubId = userDetails.getCurrentClubId()
                    val coachId = view.getCoachId()
                    val response = coachProfileRequester.getProfileDetails(clubId, coachId, true)
                    // A null body and a null result both count as a failed load.
                    val coach = response.body()?.result
                    if (coach != null) {
                        showDetailPageContent(coachProfileMapper.toEntity(coach))
                    } else {
                        view.hideLoader()
                        view.showError()
                    }
                } catch (e: Throwable) {
                    view.hideLoader()
                    view.showError()
                }
            }
        } else {
            view.hideLoader()
            view.showError()
        }
    }

    fun showDetailPageContent(coachProfile: CoachProfile) {
        this.coachProfile = coachProfile

        // Show the loaded content after a short delay
        val asyncSubscription = Observable.interval(200L, TimeUnit.MILLISECONDS)
            .take(1)
            .applySchedulers()
            .subscribeOnNext {
                // These subjects live in CoachDetailsBus's companion object, so every subscriber
                // to them receives these values.
                CoachDetailsBus.sCoachProfileLoaded.onNext(this.coachProfile!!)
                CoachDetailsBus.sConnectedCoachesChanged.onNext(myConnectedCoachIds)
                view.showCoachHeader()
                view.hideLoader()
                view.showContent()
                if (userDetails.hasCoachingFeatures()) {
                    view.showEditOptions()
                }

                // The action link takes priority: when it is enabled and set, showTrainerOptions
                // is skipped even for users with coaching features. Example: enabled true, link
                // set, label empty gives a button labelled with R.string.link.
                if (this.coachProfile!!.action_link_enabled && this.coachProfile!!.action_link != null) {
                    val actionLinkLabel: String = if (this.coachProfile!!.action_link_label.isNullOrEmpty()) {
                        resourceRetriever.getString(R.string.link)
                    } else {
                        this.coachProfile!!.action_link_label!!
                    }
                    view.showWebsite(actionLinkLabel)
                    view.showWebsiteButton()
                } else {
                    if (userDetails.hasCoachingFeatures()) {
                        view.showTrainerOptions()
                    }
                }
            }

        subscriptions.add(asyncSubscription)

        // Track analytics
        if (!userDetails.hasCoachingFeatures()) {
            val builder = AnalyticsParameterBuilder()
            builder.putParameter(AnalyticsParameterEvent.CONTENT_NAME, this.coachProfile!!.fullName)
            builder.putParameter(AnalyticsParameterEvent.CONTENT_ID, this.coachProfile!!.userId.toString())
            analyticsInteractor.trackScreenWithParameters(AnalyticsScreen.COACH_DETAIL, builder)
        } else {
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_DETAIL)
        }
    }

    companion object {
        const val NO_COACH_ID = 0
    }
}
