/*
 * Drives the coach home screen's bottom navigation. On resume it builds the tab items once through
 * the shared tab interactor, passes them to the view and starts a background membership check. On
 * a tab tap it tells every tab page its new state. All view calls are null-safe, so nothing shows
 * until the view field is set. Whether navigationItems is empty decides whether the tabs still
 * need to be built.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.view

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import velrato.android.virtuagym.presentation.screen.coach.home.account.view.CoachHomeAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.feed.view.CoachHomeFeedFragment
import velrato.android.virtuagym.presentation.screen.coach.home.library.view.CoachHomeLibraryFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R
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

    var view: View? = null

    @Inject lateinit var tabsInteractor: CoachHomeScreenTabsInteractor
    @Inject lateinit var coachIabInteractor: CoachIabInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Stays empty until the first resume builds the tabs; clearing it would make the next resume
     * create four new fragments.
     */
    var navigationItems = emptyList<BottomNavigationItem>()
    /**
     * Wall-clock milliseconds of the latest resume; -1 means the view has not resumed yet.
     */
    var lastResumedTime = -1L

    /**
     * Builds the tabs on the first resume, then checks the membership in the background.
     */
    fun onViewResumed() {
        if (navigationItems.isEmpty()) {
            // The interactor's injected Activity supplies both the drawable and the localized
            // labels, and all four tabs share the one circle icon.
            val activity = tabsInteractor.activity
            val icon = ContextCompat.getDrawable(activity, R.drawable.circle_filled)
            tabsInteractor.homeTab = BottomNavigationItem(CoachHomeClientListFragment(), activity.getString(R.string.clients), icon, activity.getString(R.string.clients))
            tabsInteractor.clientsTab = BottomNavigationItem(CoachHomeFeedFragment(), activity.getString(R.string.home), icon, activity.getString(R.string.home))
            tabsInteractor.programsTab = BottomNavigationItem(CoachHomeLibraryFragment(), activity.getString(R.string.library), icon, activity.getString(R.string.library))
            tabsInteractor.moreTab = BottomNavigationItem(CoachHomeAccountFragment(), activity.getString(R.string.account), icon, activity.getString(R.string.account))
            // Clearing first keeps the shared list at exactly four entries in bar order: client
            // list, feed, library, account.
            tabsInteractor.tabItems.clear()
            tabsInteractor.tabItems.addAll(listOf(tabsInteractor.homeTab, tabsInteractor.clientsTab, tabsInteractor.programsTab, tabsInteractor.moreTab))
            // All four slots were just assigned, so filterNotNull only converts the nullable
            // shared list into a non-null copy.
            navigationItems = tabsInteractor.tabItems.filterNotNull()
            view?.showNavigationItems(navigationItems)
            view?.refreshNavigation()
        }
        lastResumedTime = System.currentTimeMillis()
        // This sits outside the empty check, so the membership check runs on every resume, not
        // only the first.
        scope.launch(block = CoachHomeNavigationPresenterOnViewResumedClosure(this))
    }

    /**
     * Shows the tab and tells each page whether it is now selected, reselected or left.
     */
    fun onTabSelected(position: Int, wasSelected: Boolean) {
        view?.selectTab(position)
        // Example: tapping position 2 when it was already selected calls onItemReselected on item
        // 2 and onItemUnselected on items 0, 1 and 3; items without an itemView are skipped.
        navigationItems.forEachIndexed { index, item ->
            when {
                index != position -> item.itemView?.onItemUnselected()
                wasSelected -> item.itemView?.onItemReselected()
                else -> item.itemView?.onItemSelected()
            }
        }
    }
}
