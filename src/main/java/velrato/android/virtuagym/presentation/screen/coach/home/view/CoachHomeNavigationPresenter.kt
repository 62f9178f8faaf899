package velrato.android.virtuagym.presentation.screen.coach.home.view

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import javax.inject.Inject

class CoachHomeNavigationPresenter @Inject constructor(
) : Presenter() {

    interface View {
        fun showLoading()
        fun hideLoading()
        fun showError()
        fun selectTab(position: Int)
        fun isTabSelected(): Boolean
        fun showMembershipPrompt()
        fun showNavigationItems(items: List<BottomNavigationItem>)
        fun refreshNavigation()
        fun isNavigationVisible(): Boolean
        fun showNavigation()
    }

    /**
     * Nullable so the presenter can outlive a detached view; callers must tolerate it being null.
     */
    var view: View? = null

    @Inject lateinit var tabsInteractor: CoachHomeScreenTabsInteractor
    @Inject lateinit var coachIabInteractor: CoachIabInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Starts empty, so nothing is listed until items are assigned.
     */
    var navigationItems = emptyList<BottomNavigationItem>()
    /**
     * Starts at -1 so a real resume time can be told apart from the state before any resume.
     */
    var lastResumedTime = -1L
}
