/*
 * Hosts the explore tab as a fragment driven by HomeExplorePresenter and by the bottom navigation.
 * The presenter is injected in onCreate and receives this view in onViewCreated, where
 * swipe-to-refresh and the search bar are also wired. The visible flag, set by onItemSelected and
 * cleared by onItemUnselected, decides whether onResume refreshes the three content cards, so a
 * tab in the background does not reload them on resume.
 */
package velrato.android.virtuagym.presentation.screen.home.explore.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.explore.presenter.HomeExplorePresenter
import velrato.android.virtuagym.presentation.screen.search.view.ExploreSearchActivity
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The explore tab of the home screen: the club's challenges, classes, videos and the search bar
 * that opens the explore search.
 */
class HomeExploreFragment : Fragment(), HomeExplorePresenter.View, BottomNavigationItem.BottomNavItemView {

    @Inject
    lateinit var presenter: HomeExplorePresenter

    // True once this tab is selected in the bottom navigation; onResume refreshes the cards only then.
    private var visible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected in onCreate so the presenter exists before onViewCreated hands it this view.
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_explore, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view = this
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { presenter.onSwipeToRefresh() }
        view.findViewById<View>(R.id.search_bar).setOnClickListener {
            startActivity(Intent(requireContext(), ExploreSearchActivity::class.java))
        }
    }

    override fun showEmptyState() {
        // requireView throws when the fragment has no view, so this and the refreshing methods
        // below expect to be called only while the view exists.
        requireView().findViewById<View>(R.id.empty_state).show()
    }

    override fun hideRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
    }

    /**
     * True only between onResume and onPause.
     */
    override fun isActive(): Boolean = isResumed

    override fun onResume() {
        super.onResume()
        if (visible) {
            refreshCards()
        }
    }

    // The cards are ContentBaseWidgets, which load their content only when refreshed.
    private fun refreshCards() {
        listOf(R.id.challenge_explore_card, R.id.event_explore_card, R.id.video_workout_explore).forEach {
            // The safe calls make this a no-op when the fragment has no view or a card id is not
            // found in it.
            view?.findViewById<ContentBaseWidget>(it)?.refresh()
        }
    }

    override fun onItemSelected() {
        visible = true
        // Each selection tracks the screen again, including a return to this tab after another
        // one.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HOME_EXPLORE)
        refreshCards()
    }

    override fun onItemUnselected() {
        visible = false
    }

    override fun onItemReselected() {
        // Reselecting the tab scrolls back to the top; without a view nothing happens.
        view?.findViewById<View>(R.id.scroll_view)?.scrollTo(0, 0)
    }

    override fun onItemClicked() {
    }

    override fun setItemTitle(title: String) {
    }

    override fun onItemDisplayed() {
    }
}
