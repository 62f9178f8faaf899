/*
 * Builds the bottom tabs of the home screen and keeps the tab list, the view pager and the
 * selected tab in step. refreshNavigationTabs picks the tabs from the user's primary club and the
 * club's community feature, rebuilds only when the fragment classes differ, and reselects the last
 * position. subscribeToSyncFinished reruns it and the badge count after every sync. The list lives
 * both in navigationItems and in the interactor's tabs list, and view must be set before any of
 * this runs.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.presenter

import androidx.core.content.ContextCompat
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.db.notification.NotificationRepository
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.custom.view.CustomHomeScreenFragment
import velrato.android.virtuagym.presentation.screen.home.explore.view.HomeExploreFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment
import velrato.android.virtuagym.presentation.screen.home.overview.model.HomeScreenTabsInteractor
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The bottom tabs of the member home: the club's home and community only with a primary club, then
 * my plan, explore and me. Tabs are rebuilt after each sync, and the me tab shows the number of
 * unviewed notifications.
 */
class HomeNavigationPresenter @Inject constructor() : Presenter() {

    @Inject
    internal lateinit var tabsInteractor: HomeScreenTabsInteractor

    @Inject
    lateinit var notificationRepository: NotificationRepository

    @Inject
    lateinit var syncBus: SyncBus

    lateinit var view: View

    /**
     * The tabs last given to the view. It starts empty, so the first refresh always differs in
     * size and always rebuilds.
     */
    var navigationItems: List<BottomNavigationItem> = emptyList()

    val subscriptions = CompositeSubscription()

    /**
     * Index of the last selected tab. It is kept across rebuilds and clamped to the new tab count.
     */
    private var currentPosition = 0

    interface View {
        fun setNavigationItems(items: List<BottomNavigationItem>)
        fun resetViewPager()
        fun applyNavigationColors()
        fun saveSelectedTabPosition(position: Int)
        fun setCurrentTab(position: Int)
        fun setTabBadge(position: Int, amountOfItems: Int)
        fun hideLoadingTabs()
        fun collapseFab()
        fun closeScreen()
        fun showFitzonePromotionBottomSheet()
        fun showOpenWorkoutPromotionBottomSheet()
        fun showPersistentMessage(text: String)
    }

    /**
     * Rebuilds the tabs only when the set of tabs changed, so the open tab pages are kept.
     */
    fun refreshNavigationTabs() {
        val activity = tabsInteractor.activity
        val hasPrimaryClub = tabsInteractor.userDetails.hasPrimaryClub()
        // Tab order is home (primary club only), my plan, explore, community (primary club with
        // community enabled), then me. That gives three to five tabs; with both extras, me sits at
        // index 4.
        val wanted = ArrayList<Pair<BottomNavigationItem.BottomNavItemView, Int>>()
        if (hasPrimaryClub) wanted.add(CustomHomeScreenFragment() to R.string.home)
        wanted.add(HomeMyPlanFragment() to R.string.my_plan)
        wanted.add(HomeExploreFragment() to R.string.explore_tab_title)
        if (hasPrimaryClub && tabsInteractor.clubFeatures.isCommunityEnabled()) wanted.add(HomeCommunityFragment() to R.string.community)
        wanted.add(HomeMeFragment() to R.string.me)

        // Tabs count as unchanged when the sizes match and every position holds the same fragment
        // class. The fresh fragments built above are then discarded and the open pages stay.
        val sameTabs = navigationItems.size == wanted.size &&
            navigationItems.zip(wanted).all { (item, tab) -> item.fragment.javaClass == tab.first.javaClass }
        if (sameTabs) return

        // All items share the one drawable fetched here. Each title string fills both text
        // arguments of its item.
        val icon = ContextCompat.getDrawable(activity, R.drawable.circle_filled)
        navigationItems = wanted.map { (page, titleRes) ->
            val title = activity.getString(titleRes)
            BottomNavigationItem(page, title, icon, title)
        }
        // The interactor's list is replaced in place, so anything holding that list object sees
        // the new tabs.
        tabsInteractor.tabs.clear()
        tabsInteractor.tabs.addAll(navigationItems)
        view.setNavigationItems(navigationItems)
        view.resetViewPager()
        view.applyNavigationColors()
        // Example: with tab 4 of five selected, losing the club leaves three tabs, so coerceAtMost
        // moves the selection to index 2. The page there gets onItemSelected, because wasSelected
        // is false.
        setCurrentItem(currentPosition.coerceAtMost(navigationItems.size - 1), false)
    }

    fun subscribeToSyncFinished() {
        // Each finished sync rebuilds the tabs if the set changed and reloads the badge. The
        // subscription stays in subscriptions until that container is cleared or unsubscribed.
        subscriptions.add(SyncBus.subscribeSyncFinished(object : OnSyncFinishedAction() {
            override fun onSyncFinished() {
                refreshNavigationTabs()
                updateNotificationBadge()
            }
        }))
        // The badge also loads once right away, without waiting for a sync.
        updateNotificationBadge()
    }

    private fun updateNotificationBadge() {
        // The unviewed count is queried on the IO scheduler and applied on the main thread. Errors
        // go to the empty handler, so a failed query leaves the badge as it was.
        subscriptions.add(
            NotificationRepository.countUnviewed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ count ->
                    val mePosition = navigationItems.indexOfFirst { it.fragment is HomeMeFragment }
                    // The me tab is looked up when the count arrives, so the badge follows a
                    // rebuild. With no me tab, indexOfFirst gives -1 and the count is dropped.
                    if (mePosition >= 0) view.setTabBadge(mePosition, count)
                }, {})
        )
    }

    /**
     * Shows the tab and tells each page whether it is now selected, reselected or left.
     */
    fun setCurrentItem(position: Int, wasSelected: Boolean) {
        // Negative positions are ignored and change neither the stored position nor the view.
        if (position < 0) return
        currentPosition = position
        // The FAB is collapsed and the position is shown and saved before any page is told about
        // the change.
        view.collapseFab()
        view.setCurrentTab(position)
        view.saveSelectedTabPosition(position)
        // Every other page gets onItemUnselected. The chosen page gets onItemReselected when
        // wasSelected is true, otherwise onItemSelected. Pages whose itemView is null are skipped.
        navigationItems.forEachIndexed { index, item ->
            when {
                index != position -> item.itemView?.onItemUnselected()
                wasSelected -> item.itemView?.onItemReselected()
                else -> item.itemView?.onItemSelected()
            }
        }
    }
}
