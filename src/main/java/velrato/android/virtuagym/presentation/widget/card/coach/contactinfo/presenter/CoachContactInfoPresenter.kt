/*
 * Decides whether a coach's contact card is shown and turns taps on its items into external
 * actions. The card assigns itself to view, then onCardInitiated subscribes to CoachDetailsBus, so
 * each CoachProfile published there is stored in coachProfile and toggles the card's visibility.
 * onItemClicked reads that stored profile, so view must be assigned and a profile delivered before
 * clicks are handled. Subscriptions are gathered in one CompositeSubscription.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CoachContactInfoPresenter @Inject constructor(
) : Presenter() {

    lateinit var view: View

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var coachDetailsBus: CoachDetailsBus

    lateinit var coachProfile: CoachProfile

    val subscriptions = CompositeSubscription()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun onCoachProfileSet(coachProfile: CoachProfile) {
        this.coachProfile = coachProfile

        // At least one non-null contact field is enough: a profile with only a phone number still
        // shows the card, while one with email, phone and link all null hides it.
        if (canShowItems(coachProfile)) {
            view.show()
        } else {
            view.hide()
        }
    }

    private fun canShowItems(coachProfile: CoachProfile) =
        coachProfile.email != null
            || coachProfile.phone != null
            || coachProfile.link != null

    fun onCardInitiated() {
        // Every profile the bus delivers goes through onCoachProfileSet, replacing the stored one
        // and re-evaluating visibility.
        val subscription = CoachDetailsBus
            .subscribeToCoachProfile { onCoachProfileSet(it) }
        subscriptions.add(subscription)
    }

    fun onItemClicked(item: NavigationCardItem) {
        // Types are matched as plain strings, and any other type falls through and does nothing.
        when (item.type) {
            "type_email" -> {
                // A null email makes the tap do nothing.
                coachProfile.email?.let {
                    externalActionHandler.sendEmail(it)
                }
            }

            "type_phone" -> {
                // No call is placed here; the card dials only after the user confirms the dialog.
                view.showPhoneCallDialog()
            }

            "type_website" -> {
                coachProfile.link?.let {
                    externalActionHandler.openWebUrl(it)
                }
            }
        }
    }

    interface View {
        fun show()
        fun hide()
        fun showPhoneCallDialog()
        fun setNavigationItems(items: List<NavigationCardItem>)
        fun setCardTitle(cardTitle: String)
    }
}
