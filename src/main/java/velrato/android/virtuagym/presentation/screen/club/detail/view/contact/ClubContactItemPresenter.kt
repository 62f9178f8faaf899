/*
 * Decides what the club contact card offers and what each choice does. setup stores the item and
 * builds the navigation entries from the item's fields, UserDetails and club feature flags, then
 * pushes them to the view. Later taps are dispatched on each entry's type string. The contact
 * entry opens the item's contact options, and a chosen option is routed to ExternalActionHandler.
 * The view must be set before setup, and clicks read the item that setup stored.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import android.content.Intent
import android.text.TextUtils
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.schedule.webview.FlexibleScheduleWebviewActivity
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import velrato.android.visit_history.screen.visits.VisitDetailActivity
import javax.inject.Inject

class ClubContactItemPresenter @Inject constructor() {

    /**
     * Assigned by the card itself rather than injected.
     */
    lateinit var view: View

    /**
     * Set in setup and read again by both click handlers, so a click before setup would fail.
     */
    lateinit var item: ClubContactItem

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var clubFeatures: ClubFeatures

    companion object

    interface View {

        fun showContactOptions(contactOptions: ArrayList<ClubContactOption>)

        fun showNavigationItems(items: List<NavigationCardItem>)
    }

    /**
     * The entry order is fixed: contact, schedule, visits, account. Each entry is added only when
     * its own condition holds.
     */
    fun setup(item: ClubContactItem) {
        this.item = item

        val navigationItems = arrayListOf<NavigationCardItem>()

        // These are the same four fields that fill contactOptions, so the contact entry appears
        // exactly when that list is non-empty.
        if (!TextUtils.isEmpty(this.item.email) || !TextUtils.isEmpty(this.item.website) || !TextUtils.isEmpty(this.item.phone) || !TextUtils.isEmpty(this.item.facebook)) {
            navigationItems.add(NavigationCardItem(R.drawable.ic_chat, R.string.contact, type = "contact_type"))
        }

        // The schedule entry needs the item's hasSchedule flag and is hidden for the Apple test
        // account.
        if (this.item.hasSchedule && !userDetails.isAppleTestAccount) {
            navigationItems.add(NavigationCardItem(R.drawable.ic_clock, R.string.schedule, type = "schedule_type"))
        }

        // Visits show only for users without coaching features, with check-in enabled, and only
        // when this club is the user's current club.
        if (!userDetails.hasCoachingFeatures() && ClubFeatures.isFeatureEnabled(ClubFeatureOption.CHECKIN) && item.clubId == userDetails.currentClubId) {
            navigationItems.add(NavigationCardItem(R.drawable.ic_visits, R.string.visits, type = "visit_details_type"))
        }

        // The account entry needs the account-info feature and is hidden for coaching users and
        // the Apple test account.
        if (ClubFeatures.isFeatureEnabled(ClubFeatureOption.ACCOUNT_INFO) && !userDetails.hasCoachingFeatures() && !userDetails.isAppleTestAccount) {
            navigationItems.add(NavigationCardItem(R.drawable.ic_person, R.string.clubinfo_account, type = "club_account_type"))
        }

        view.showNavigationItems(navigationItems)
    }

    fun onNavigationItemClicked(item: NavigationCardItem) {
        // These strings must match the types assigned in setup. A type that matches none of them
        // does nothing.
        when (item.type) {
            "club_account_type" -> navigator.openAccountInformation(null)
            "visit_details_type" -> {
                // Visit details open with no extras; only the navigator's activity and the push
                // transition are used.
                val intent = Intent(navigator.activity, VisitDetailActivity::class.java)
                navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }

            "contact_type" -> {
                view.showContactOptions(this.item.contactOptions)
            }

            "schedule_type" -> {
                // Coaches get the first match among three choices: flexible schedule with the
                // coach-app option, then the schedule webview, then plain flexible schedule. If
                // none matches, the tap does nothing.
                if (userDetails.hasCoachingFeatures()) {
                    if (ClubFeatures.isFlexibleScheduleEnabled() && ClubFeatures.isFeatureEnabled(ClubFeatureOption.FLEXIBLE_SCHEDULE_COACH_APP)) {
                        val intent = Intent(navigator.activity, FlexibleScheduleWebviewActivity::class.java)
                        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                        return
                    }

                    if (clubFeatures.isScheduleEnabled()) {
                        // For coaches, we direct directly to the Schedule Webview.
                        navigator.openScheduleWebview(Timestamp.Factory.now())
                        return
                    }

                    if (ClubFeatures.isFlexibleScheduleEnabled()) {
                        // For coaches, we direct directly to the Flexible Schedule Webview.
                        val intent = Intent(navigator.activity, FlexibleScheduleWebviewActivity::class.java)
                        navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
                    }
                } else {
                    // For clients.
                    val timestamp = Timestamp.Factory.now()
                    // Clients open the club's own schedule at the current time, with null for the
                    // second argument.
                    navigator.openSchedule(this.item.clubId, null, timestamp)
                }
            }
        }
    }

    fun onContactOptionSelected(contactOption: ClubContactOption) {
        // Email, website and facebook are skipped when their value is null. Each option only
        // exists when its field was non-empty, though.
        when (contactOption) {
            ClubContactOption.CALL -> externalActionHandler.dialPhone(item.phone)
            ClubContactOption.EMAIL -> item.email?.let { externalActionHandler.sendEmail(it) }
            ClubContactOption.WEBSITE -> item.website?.let { externalActionHandler.openUrl(it) }
            ClubContactOption.FACEBOOK -> item.facebook?.let { externalActionHandler.openUrl(it) }
        }
    }
}
