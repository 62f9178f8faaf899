/*
 * Decides which floating-action-button menu entries to show by testing each NavigationItem against
 * the injected user details and club feature flags. Both are lateinit, so they must be injected
 * before the method is called or the first read throws.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import javax.inject.Inject

internal class NavigationFabInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * The FAB menu entries the club's features allow, in the enum's order; the schedule only for
     * club members, cardio tracking with the activity calendar.
     */
    fun getEnabledNavigationItems(): ArrayList<NavigationItem> = NavigationItem.values().filterTo(ArrayList()) {
        // The when is the lambda's value, so it must be exhaustive: adding a NavigationItem
        // constant breaks compilation until a rule is added here. Example: with only nutrition and
        // QR codes enabled, the result is [NUTRITION, QR_SCANNER].
        when (it) {
            // The && short-circuits, so the schedule flag is never read for non-members.
            NavigationItem.SCHEDULE -> userDetails.isClubMember() && clubFeatures.isScheduleEnabled()
            NavigationItem.WORKOUTS -> clubFeatures.isAnyPlanEnabled()
            NavigationItem.ACTIVITIES, NavigationItem.TRACK_CARDIO -> clubFeatures.isActivityCalendarEnabled()
            NavigationItem.PROGRESS -> clubFeatures.isProgressTrackerEnabled()
            NavigationItem.NUTRITION -> clubFeatures.isNutritionEnabled()
            NavigationItem.QR_SCANNER -> clubFeatures.isQrCodesEnabled()
            NavigationItem.CHALLENGES -> clubFeatures.isChallengesEnabled()
            NavigationItem.VIDEO_WORKOUT -> clubFeatures.isVideoWorkoutsEnabled()
        }
    }
}
