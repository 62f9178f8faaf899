/*
 * Decides what the coach library tab shows and reports results of assigning activities.
 * setScreenVisuals is the entry point: for freemium coaching clubs it counts the club's clients in
 * a coroutine and either locks the screen with a max-clients warning or falls through to
 * showContent, which reveals the library and the tab tip. Every path ends in calls on view, so
 * view must be assigned before any method here runs.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.library.presenter

import velrato.android.coaching.domain.db.client.CoachClientRepository
import android.app.Activity
import android.content.Intent
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.screen.activity.browser.ActivityBrowserResultSimpleHelper
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

class CoachHomeLibraryPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor
    @Inject
    lateinit var tabTipPrefsInteractor: TabTipPrefsInteractor
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var activityBrowserResultSimpleHelper: ActivityBrowserResultSimpleHelper

    private val subscriptions: CompositeSubscription = CompositeSubscription()

    @Inject
    lateinit var model: CoachClientListModel
    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper
    @Inject
    lateinit var clubFeatures: ClubFeatures
    /**
     * Assigned by the fragment in onViewCreated; being lateinit, any call before that assignment
     * throws.
     */
    lateinit var view: View

    /**
     * The result code is always passed as RESULT_OK and stamped with the current time; a null
     * result from the helper shows no toast.
     */
    fun onActivityBrowserResult(requestCode: Int, data: Intent) {
        presenterScope.launch {
            val result = activityBrowserResultSimpleHelper.onActivityResult(Activity.RESULT_OK,
                data, Timestamp.now())
            if (result != null) {
                view.showQuantityToast(R.plurals.activities_assigned_successfully,
                    result.activityCount)
            }
        }
    }

    fun setScreenVisuals() {
        // Only freemium coaching clubs are subject to the client limit; all others go straight to
        // the content.
        if (ClubFeatures.isFreemiumCoaching()) {
            presenterScope.launch {
                // Counts clients for the club of the user held in the model, inside presenterScope
                // so the lookup runs in a coroutine.
                val clientCount = CoachClientRepository.countCoachClientsForClub(model.userDetails.clubId)
                // Strictly greater: with maxClients 5, a count of 5 still shows content while 6
                // locks the screen.
                if (clientCount > coachMembershipInteractor.getMembershipType().maxClients) {
                    // The scroll view is hidden so the warning text replaces the library content
                    // rather than sitting beside it.
                    view.hideScrollView()
                    view.showMaxClientsWarning(coachMembershipInteractor.getMembershipType().maxClients)
                } else {
                    showContent()
                }
            }
        } else {
            showContent()
        }
    }

    fun showContent() {
        view.showScrollView()
        view.hidePortalLockedText()

        // This tab tip is shown until the user dismisses it
        if (SharedHelpers.getBoolean(VelratoAppBase, "coach.tab_tip_coach_library_enabled", true)) {
            view.showTabTip()
        }
    }

    /**
     * Implemented by the library fragment; isShown reports whether its tab is currently selected.
     */
    interface View {
        fun showScrollView()
        fun showMaxClientsWarning(maxClients: Int)
        fun hideScrollView()
        fun hidePortalLockedText()
        fun showQuantityToast(pluralRes: Int, quantity: Int)
        fun isShown(): Boolean
        fun showTabTip()
    }
}
