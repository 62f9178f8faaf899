/*
 * Builds the navigation cards of a coach client's info screen and opens the matching screen when a
 * card is tapped. loadSelectedCoachClient reads the selected client and turns it into cards for
 * general info, address and bank details, plus visits when the check-in flag is set, then hands
 * them to the view. itemClicked maps a card's type string back to an activity, so the type strings
 * in both methods must stay identical. view must be assigned before a load result arrives. The
 * load subscription is collected in subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.presenter

import velrato.android.visit_history.screen.visits.VisitDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBasicInfoActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientBankActivity
import velrato.android.virtuagym.presentation.screen.coach.client.edit.view.EditClientAddressActivity
import velrato.android.common.presentation.navigation.ActivityTransition
import android.content.Intent
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class ClientInfoCardPresenter @Inject
constructor() : Presenter() {

    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var resourceRetriever: ResourceRetriever
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    // Must be set before loadSelectedCoachClient delivers its result, or the lateinit access
    // throws.
    lateinit var view: View

    // Collects the load subscription so its owner can cancel it together with any others.
    val subscriptions = CompositeSubscription()

    fun loadSelectedCoachClient() {
        val clientFetchSubscription = coachClientRepository
            .findSelected()
            .applySchedulers()
            .subscribeOnSuccess {
                // With no selected client, no cards are built and the view is not called, so
                // whatever it showed before stays.
                if (it != null) {
                    val list = mutableListOf<NavigationCardItem>()
                    // Each card's type value is the key itemClicked matches to choose the screen
                    // to open.
                    list.add(
                        NavigationCardItem(
                            R.drawable.ic_person,
                            R.string.client_info_general_info,
                            customSubtitle = it.firstname + " " + it.lastname,
                            type = "general_info_type"
                        )
                    )
                    // When the full address is null or empty, the subtitle is the prompt to add an
                    // address; otherwise it is the address itself.
                    list.add(
                        NavigationCardItem(
                            R.drawable.ic_location_marker,
                            R.string.client_info_address,
                            customSubtitle = if (it.getFullAddress().isNullOrEmpty()) {
                                resourceRetriever.getString(R.string.client_info_add_address)
                            } else {
                                it.getFullAddress()!!
                            },
                            type = "address_info_type"
                        )
                    )
                    // Inside takeIf, it refers to the account number, not the client. An empty or
                    // null number yields null, which falls back to the add-bank-details prompt.
                    list.add(
                        NavigationCardItem(
                            R.drawable.ic_wallet,
                            R.string.client_info_bank_details,
                            customSubtitle = it.accountNumber.takeIf { !it.isNullOrEmpty()}
                                ?: resourceRetriever.getString(R.string.client_info_add_bank_details),
                            type = "bank_details_type"
                        )
                    )
                    // The visits card is added only when the check-in flag in shared preferences
                    // is true, with false as the default. It has no custom subtitle.
                    if (SharedHelpers.getBoolean(VelratoAppBase, "feature.enable_checkin", false)) {
                        list.add(
                            NavigationCardItem(
                                R.drawable.ic_visits,
                                R.string.visits,
                                type = "visits_type"
                            )
                        )
                    }
                    view.showNavigationCards(list)
                }
            }
        subscriptions.add(clientFetchSubscription)
    }

    /**
     * Opens the editor of the tapped part of the client's info, or the client's visits; an item
     * of another type does nothing.
     */
    fun itemClicked(item: NavigationCardItem) {
        // These strings must equal the type values set in loadSelectedCoachClient; an unmatched
        // type returns from the whole method through the else branch.
        val screen = when (item.type) {
            "general_info_type" -> EditClientBasicInfoActivity::class.java
            "address_info_type" -> EditClientAddressActivity::class.java
            "bank_details_type" -> EditClientBankActivity::class.java
            "visits_type" -> VisitDetailActivity::class.java
            else -> return
        }
        // The intent names only the target activity and carries no extras. It is started with a
        // push-in-from-right transition.
        navigator.startActivityWithTransition(Intent(navigator.activity, screen), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    interface View {
        fun showNavigationCards(list: List<NavigationCardItem>)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
