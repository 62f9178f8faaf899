/*
 * Hosts the coach home screen: a pager whose pages are the fragments of the current
 * bottom-navigation items, kept in step with an AHBottomNavigation bar. The presenter pushes items
 * and tab selections into the activity through the View methods, and the activity reports bar taps
 * back to it. The navigationItems list is shared by the bar, the pager adapter, the back handling
 * in finish and the result routing. Fragments left in the fragment manager are removed at
 * creation, and the pager ignores saved pager state, so pages are always rebuilt from the items.
 * Each resume queues a background sync before telling the presenter.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.view

import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.common.extensions.applyNavigationBarInsets
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.library.view.CoachHomeLibraryFragment
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_coach_home.*
import kotlinx.android.synthetic.main.fragment_coach_home_client_list.*
import kotlinx.android.synthetic.main.fragment_coach_client_list.fab_collapsed
import javax.inject.Inject

class CoachHomeActivity : FitnessBaseActivity(), CoachHomeNavigationPresenter.View, AHBottomNavigation.OnTabSelectedListener {

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var presenter: CoachHomeNavigationPresenter

    @Inject
    lateinit var navigator: Navigator

    /**
     * Replaced by a new adapter on every refreshNavigation, so it is only valid after setupPager
     * has run.
     */
    lateinit var homeAdapter: HomeAdapter
    /**
     * Empty until the presenter calls showNavigationItems, and every method that reads index 0
     * checks for that first.
     */
    var navigationItems: List<BottomNavigationItem> = emptyList()

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coach_home)
        Injector.get(this).injectCoachHomeActivity(this)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)

        setupPager()

        bottom_navigation_holder.applyNavigationBarInsets()

        bottom_navigation.setForceTint(true)
        bottom_navigation.setBehaviorTranslationEnabled(false)
        bottom_navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
        bottom_navigation.setDefaultBackgroundColor(Color.TRANSPARENT)
        bottom_navigation.accentColor = primaryColor.getColor()
        bottom_navigation.setOnTabSelectedListener(this)

        // Runs after setupPager and before the presenter is attached, clearing fragments the
        // manager restored from a previous instance so the pager starts only from fresh items.
        removeAllFragments()
        presenter.view = this
    }

    fun removeAllFragments() {
        for (fragment in supportFragmentManager.fragments) {
            // commitNow removes each fragment synchronously, so none remain when the pager is
            // built or rebuilt.
            supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    }

    fun setupPager() {
        homeAdapter = HomeAdapter(supportFragmentManager)
        pager.adapter = homeAdapter
        pager.offscreenPageLimit = 5
        pager.setPagingEnabled(false)
    }

    /**
     * Moves the pager and the bar together without animation so the shown page and the highlighted
     * tab never differ.
     */
    override fun selectTab(position: Int) {
        pager.setCurrentItem(position, false)
        bottom_navigation.setCurrentItem(position, false)
    }

    override fun isTabSelected(): Boolean {
        return if (!navigationItems.isEmpty()) {
            // Expects the first item's fragment to be the client list; it is true only while that
            // fragment's collapsed FAB is visible and its menu is open.
            val navigationItem = navigationItems[0].fragment as CoachHomeClientListFragment?

            navigationItem != null && navigationItem.fab_collapsed.visibility == View.VISIBLE && navigationItem.fab_collapsed.isOpened
        } else {
            false
        }
    }

    /**
     * Back handling in three steps: an open FAB menu on the client list is collapsed, then any tab
     * other than the first goes back to tab 0 with animation, and only from tab 0 does the
     * activity really close.
     */
    override fun finish() {
        if(presenter.view!!.isTabSelected()) {
            presenter.view!!.showNavigation()
        }else{
            if(presenter.view!!.isNavigationVisible()) {
                presenter.view!!.hideLoading()
            }else{
                presenter.view!!.showError()
            }
        }    }

    override fun hideLoading() {
        // Calls the base finish directly, since the overridden finish would run the tab checks
        // again.
        super.finish()
    }

    override fun refreshNavigation() {
        // Drops every page and builds a new adapter, so the pager takes its fragments from the
        // current navigationItems.
        removeAllFragments()
        setupPager()
    }

    override fun showNavigationItems(items: List<BottomNavigationItem>) {
        bottom_navigation.removeAllItems()

        navigationItems = items
        bottom_navigation.addItems(items)
    }

    override fun showLoading() {
        pager.setCurrentItem(0, false)
        bottom_navigation.setCurrentItem(0, false)
    }

    override fun showMembershipPrompt() {
        // Selects the last tab, so with four items the position is 3.
        val position = bottom_navigation.itemsCount - 1
        pager.setCurrentItem(position, false)
        bottom_navigation.setCurrentItem(position, false)
    }

    override fun showError() {
        bottom_navigation.setCurrentItem(0, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded to every library fragment in the items, but only for RESULT_OK
        // with non-null data.
        if (resultCode == Activity.RESULT_OK && data != null) {
            navigationItems.forEach {
                when (val fragment = it.fragment) {
                    is CoachHomeLibraryFragment -> {
                        when (requestCode) {
                            31 -> {
                                fragment.presenter.onActivityBrowserResult(Activity.RESULT_OK, data)
                            }
                            36 -> {
                                // The extra is cast to the detail screen's Config, and the toast's
                                // plural count is the number of client ids it holds, so two ids
                                // give the two-item form.
                                val config = data.getSerializableExtra("extra_flow_data") as VideoWorkoutDetailActivity.Config
                                fragment.presenter.view.showQuantityToast(R.plurals.video_workout_assigned_successfully, config.clubClientIds.size)
                            }
                        }
                    }
                }
            }
        }

        // Checked separately from the block above, for any result code; request 13 goes on only
        // when the result carries a data Uri, which is passed to the home tab's client list
        // presenter.
        when (requestCode) {
            13 -> {
                data?.data?.apply {
                    val homeTab = presenter.tabsInteractor.homeTab
                    val fragment = homeTab?.let { it.fragment as CoachHomeClientListFragment }
                    fragment?.presenter?.onContactPicked(this)
                }
            }
        }
    }

    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        if (::presenter.isInitialized) {
            // Clamps the tab index to the last item, so with four items a position of 5 becomes 3.
            // Returning true lets the bar keep the selection.
            val index = Math.min(position, bottom_navigation.itemsCount - 1)
            presenter.onTabSelected(index, wasSelected)
        }
        return true
    }

    override fun showNavigation() {
        if (navigationItems.isEmpty()) {
            return
        }
        val navigationItem = navigationItems[0].fragment as CoachHomeClientListFragment?
        navigationItem?.collapseFabMenu()
    }

    override fun isNavigationVisible(): Boolean {
        // True when the bar's current tab is the first one, index 0.
        return bottom_navigation.currentItem == 0
    }

    override fun onResume() {
        super.onResume()

        // A sync is queued on every resume, before the presenter is told the view is back.
        syncWorkerManager.enqueueSync(FitnessSyncWorkerType.FROM_BACKGROUND_SYNC.type)
        presenter.onViewResumed()
    }

    inner class HomeAdapter(val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return navigationItems.size
        }

        /**
         * An existing fragment at the same index in the manager is reused; otherwise the item at
         * the clamped index is used. With two managed fragments and four items, position 1 returns
         * the managed fragment and position 3 returns navigationItems[3].
         */
        override fun getItem(position: Int): Fragment {
            val fragments = fm.fragments
            var position = position

            if (fragments.isNotEmpty() && position < fragments.size) {
                val fragment = fragments[position]

                if (fragment != null) {
                    return fragment
                }
            }

            position = Math.min(navigationItems.size - 1, position)
            return navigationItems[position].fragment
        }

        /**
         * Left empty so saved pager state is ignored, which matches the fragment removal in
         * onCreate.
         */
        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            // Previous pager state is intentionally not restored
        }
    }
}
